/*
 * Shows a dialog built from dialog_no_money with three image buttons, all routed to the Builder's
 * single onClick. Each button dismisses the dialog first. One then opens a full-screen web page
 * through CcRouter, one opens the wallet screen, and the close button only dismisses.
 */
package com.ixsatra.mt.user.widget

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.common.model.api.ApiUrls
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.user.R

class NoMoneyDialog {

    /**
     * The Builder is the click listener for every button, so a new button needs both a
     * setOnClickListener call in init and a branch in onClick.
     */
    class Builder(activity: FragmentActivity?) : IuDialogFragment.Builder<Builder>(activity),
        View.OnClickListener {
        private val ivGoJbz: ImageView
        private val ivGoCharge: ImageView
        private val ivClose: ImageView;


        init {
            // The content view must be set before the findViewById calls, because all three views
            // come from this layout.
            setContentView(R.layout.dialog_no_money)
            ivGoJbz = findViewById(R.id.iv_go_jbz)
            ivGoCharge = findViewById(R.id.iv_go_charge)
            ivClose = findViewById(R.id.iv_close)

            ivGoJbz.setOnClickListener(this)
            ivGoCharge.setOnClickListener(this)
            ivClose.setOnClickListener(this)

        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.iv_go_jbz -> {
                    dismiss()
                    // The url is the web base address from ApiUrls with the goldEarning path
                    // appended.
                    CcRouter.startAdvertiseActivity(Bundle().apply {
                        putString("title", "")
                        putBoolean("isFull", true)
                        putString("url", ApiUrls.WEB_BASE_URL + "goldEarning")

                    })
                }
                R.id.iv_go_charge -> {
                    dismiss()
                    CcRouter.walletActivity()
                }
                R.id.iv_close -> {
                    dismiss()
                }
            }
        }


    }
}
