/*
 * Builds a centered popup for the leaderboard rules. All setup runs in the builder's init: the
 * layout is set first, then its close button is looked up and wired to dismiss the dialog.
 */
package com.ixsatra.mt.room.ui.dialog

import android.view.Gravity
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.room.R

/**
 * 排行榜规则弹窗
 */
class RoomRankTipsDialog {

    class Builder(activity: FragmentActivity) :
        IuDialogFragment.Builder<Builder>(activity) {

        init {
            setContentView(R.layout.dialog_room_rank_tips)
            setAnimStyle(1)
            setGravity(Gravity.CENTER)
            // A tap outside the dialog also closes it, in addition to the close button below.
            setCanceledOnTouchOutside(true)

            val closeTips = findViewById<ImageButton>(R.id.iv_iubar_left_btn)
            closeTips.setOnClickListener { view -> dismiss() }
        }
    }
}
