/*
 * Shows a centered dialog that closes on an outside touch and holds an included edit box with a
 * live trimmed-length counter. Construction inflates the layout, wires the counter and registers
 * two EventBus observers on the lifecycle owner resolved from the activity. One observer stores
 * the topic list from each VideoPKRandomConfig received. The other closes the dialog.
 */
package com.ixsatra.mt.room.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.common.utils.LifecycleUtils
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.VideoPKRandomConfig
import com.ixsatra.mt.room.ui.RoomViewModel
import com.ixsatra.mt.room.util.EventChannels

class ConfessionRechargeAwardDialog {

    class Builder(activity: FragmentActivity) : IuDialogFragment.Builder<Builder>(activity) {

        private var etContent: EditText? = null
        private var viewModel: RoomViewModel? = null
        /**
         * Replaced by each config event; it holds only the latest conf.topic.
         */
        private var topicList: List<String>? = null
        private var tvUpdate: TextView? = null
        private var tvLength: TextView? = null

        init {
            setContentView(R.layout.dialog_room_confession_recharge_award)
            setAnimStyle(1)
            setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(true)
            setBackgroundDimEnabled(true)
            setBackgroundDimAmount(0.0f)
            // Runs after setContentView so the lookups find the inflated views.
            initView()
        }

        private fun initView() {
            findViewById<View>(R.id.includeRandomET).apply {
                etContent = findViewById(R.id.etContent)
                tvUpdate = findViewById(R.id.tvUpdate)
                tvLength = findViewById(R.id.tvContentLength)
            }
            etContent?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable returns early; otherwise "  hi " displays 2.
                    val content: String = s?.trim()?.toString() ?: return
                    tvLength?.text = content.length.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            })
            // Registration happens at construction, before the dialog is shown.
            addObserver(activity)
        }

        fun addObserver(ctx: Context) {
            val owner: LifecycleOwner = LifecycleUtils.getLifecycleOwner(ctx)
            EventBus.getInstance()
                .getChannel(EventChannels.VIDEO_PK_RANDOM_CONFIG, VideoPKRandomConfig::class.java)
                .observe(owner) {
                    topicList = it.conf.topic
                }

            EventBus.getInstance()
                .getChannel(EventChannels.CONFESSION_RECHARGE_AWARD_DISMISS, Boolean::class.java)
                .observe(owner) {
                    // Any Boolean on this channel closes the dialog, whatever its value.
                    dismiss()
                }
        }
    }
}
