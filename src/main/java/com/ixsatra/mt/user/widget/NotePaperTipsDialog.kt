/*
 * Shows the dialog_note_paper layout over a background dimmed to 40 percent, and closes when the
 * v_space view is tapped.
 */
package com.ixsatra.mt.user.widget

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.user.R

class NotePaperTipsDialog {

    class Builder(activity: FragmentActivity?) : IuDialogFragment.Builder<Builder>(activity),
        View.OnClickListener {

        init {
            setContentView(R.layout.dialog_note_paper)
            setBackgroundDimEnabled(true)
            setBackgroundDimAmount(0.4f)

            // The space view gets its own lambda listener, so closing does not go through the
            // Builder's onClick.
            findViewById<View>(R.id.v_space).setOnClickListener { dismiss() }
        }

        override fun onClick(v: View) {
            when (v.id) {
                else -> {
                }
            }
        }

    }
}
