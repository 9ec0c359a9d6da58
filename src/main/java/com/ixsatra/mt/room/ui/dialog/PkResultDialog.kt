/*
 * Builds a centred dialog for the end of a voice PK from a VoicePKScoreRefresh: a result text
 * chosen by pkResult and the two scores side by side. A tap outside or on the close icon dismisses
 * it.
 */
package com.ixsatra.mt.room.ui.dialog

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.messages.VoicePKScoreRefresh
import com.ixsatra.mt.room.R

/** The end of a voice PK: which side won (pk_result 1 red, 2 blue, 3 a draw) and the two scores. */
class PkResultDialog {

    class Builder(activity: FragmentActivity, data: VoicePKScoreRefresh) : IuDialogFragment.Builder<Builder>(activity) {
        init {
            setContentView(R.layout.dialog_pk_result)
            setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(true)
            findViewById<TextView>(R.id.tv_pk_result).setText(
                when (data.pkResult) {
                    1L -> R.string.room_pk_red_win
                    2L -> R.string.room_pk_blue_win
                    else -> R.string.room_pk_draw
                }
            )
            // aScore 120 and bScore 95 show as "120 : 95".
            findViewById<TextView>(R.id.tv_pk_score).text = "${data.aScore} : ${data.bScore}"
            findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        }
    }
}
