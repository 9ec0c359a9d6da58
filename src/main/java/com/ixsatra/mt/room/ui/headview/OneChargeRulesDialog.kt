/*
 * Builds a rules dialog over a background dimmed to half strength. The builder's init sets the
 * layout first, then looks up its iv_know view, and a tap on that view dismisses the dialog.
 */
package com.ixsatra.mt.room.ui.headview

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.room.R

class OneChargeRulesDialog {

    class Builder(activity: FragmentActivity?) : IuDialogFragment.Builder<Builder>(activity) {

        init {
            setContentView(R.layout.one_charge_rule_layout)
            setBackgroundDimEnabled(true)
            setBackgroundDimAmount(0.5f)

            findViewById<View>(R.id.iv_know).setOnClickListener {
                dismiss()
            }
        }
    }
}
