/*
 * Builds the room announcement dialog. The init block inflates the layout, sets display options,
 * keeps the content TextView so callers can fill it, and wires the close button. Closing posts
 * ANNOUNCEMENT_CLOSED on the event bus and then dismisses.
 */
package com.ixsatra.mt.room.ui.roomcontent

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.util.EventChannels

class RoomAnnouncementDialog {

    class Builder(activity: FragmentActivity) : IuDialogFragment.Builder<Builder>(activity) {
        var tvAnnouncementContent: TextView? = null

        init {
            setContentView(R.layout.dialog_room_announcement)
            setAnimStyle(1)
            setGravity(17)
            setCanceledOnTouchOutside(true)

            tvAnnouncementContent = findViewById(R.id.tv_announcement_content)

            findViewById<ImageButton>(R.id.iv_announcement_close)
                .setOnClickListener { view: View? -> onCloseClicked(this, view) }
        }

        private fun onCloseClicked(outer: Builder, view: View?) {
            // The close event is posted only when a dialog instance exists; the fallback path
            // dismisses through the builder without posting anything.
            if (outer.getDialog() != null) {
                EventBus.getInstance().post(EventChannels.ANNOUNCEMENT_CLOSED, "")
                outer.getDialog().dismiss()
            } else {
                outer.dismiss()
            }
        }

    }

}
