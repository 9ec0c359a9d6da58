/*
 * Shows a centered PK rule dialog whose only behaviour is closing, either through an outside touch
 * or the close icon.
 */
package com.ixsatra.mt.room.ui.dialog

import android.view.Gravity
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.room.R

class PkRuleDialog {

    class Builder(activity: FragmentActivity) : IuDialogFragment.Builder<Builder>(activity) {
        init {
            setContentView(R.layout.dialog_pk_rule)
            setAnimStyle(1)
            setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(true)
            initView()
        }

        private fun initView() {
            // The lookup works because init calls setContentView before initView.
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
        }
    }
}
