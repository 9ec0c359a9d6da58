/*
 * Shows a centered confession dialog that an outside touch will not close. The user writes text in
 * an included edit box and sends it through RoomViewModel together with the stored confessionId.
 * Constructing the Builder inflates the layout, wires the views, registers two EventBus observers
 * on the activity's lifecycle owner and starts a countdown that closes the dialog. One channel
 * fills the box with a random entry from the received entity's offcial list and keeps that list
 * for the refresh button. The other channel closes the dialog. The view model and id are read only
 * when the send button is tapped, so they can be set after construction.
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
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ToastUtils
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.common.utils.LifecycleUtils
import com.ixsatra.mt.common.utils.RxTimer
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.RandomConfessionEntity
import com.ixsatra.mt.room.ui.RoomViewModel
import com.ixsatra.mt.room.util.EventChannels

class ConfessionContentDialog {

    class Builder(activity: FragmentActivity) : IuDialogFragment.Builder<Builder>(activity) {

        private var tvUpdate: TextView? = null
        private var tvConfess: TextView? = null
        private var etContent: EditText? = null
        private var tvContentLength: TextView? = null
        private var viewModel: RoomViewModel? = null
        private var topicList: List<String>? = null
        /**
         * Created on first access, which happens inside initView during construction; every
         * dismiss path cancels it.
         */
        private val rxTimer: RxTimer by lazy { RxTimer() }
        /**
         * Stays 0 until setConfessionId is called, so a send before that passes 0 as the id.
         */
        private var confessionId = 0L
        /**
         * The exact Observer instances are kept so that dismiss can remove the same objects that
         * addObserver registered.
         */
        private var dismissObserver: Observer<Boolean>? = null
        private var contentObserver: Observer<RandomConfessionEntity>? = null


        init {
            setContentView(R.layout.dialog_room_confession_content)
            setAnimStyle(1)
            setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(false)
            setBackgroundDimEnabled(true)
            setBackgroundDimAmount(0.0f)
            // Must run after setContentView, because every lookup in initView needs the inflated
            // layout.
            initView()
        }

        fun getRoomViewMode(): RoomViewModel? {
            return viewModel
        }

        fun setRoomViewMode(bindingViewModel: RoomViewModel?) {
            viewModel = bindingViewModel
        }

        fun setConfessionId(confessionId: Long) {
            this.confessionId = confessionId
        }

        fun getConfessionId(): Long {
            return confessionId
        }

        private fun initView() {
            // The edit box, refresh button and counter are found inside the included view, while
            // tvConfess below is found from the dialog root.
            findViewById<View>(R.id.includeRandomET).apply {
                etContent = findViewById(R.id.etContent)
                tvUpdate = findViewById(R.id.tvUpdate)
                tvContentLength = findViewById(R.id.tvContentLength)
            }
            tvConfess = findViewById(R.id.tvConfess)
            etContent?.addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {
                    // The counter shows the trimmed length, so "  ab " shows 2. A null Editable
                    // returns early and leaves the counter unchanged.
                    val content: String = s?.trim()?.toString() ?: return
                    tvContentLength?.text = content.length.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            })

            // Observers are registered during construction, so events can reach the dialog before
            // it is shown.
            addObserver(activity)

            // Close the dialog automatically once the countdown reaches 1
            rxTimer.startCountdownFrom(61L) { aLong: Long ->
                if (aLong == 1L) {
                    rxTimer.cancel()
                    dismiss()
                }
            }

            tvConfess?.setOnClickListener {
                // Whitespace-only text counts as blank and shows a short toast instead of sending.
                // Text that passes is sent untrimmed.
                if (etContent?.text.isNullOrBlank()) {
                    ToastUtils.showShort("告白内容不能为空")
                } else {
                    // Nothing is sent if no view model was set.
                    viewModel?.sendRoomOrder(confessionId, etContent?.text.toString())
                }
            }

            tvUpdate?.setOnClickListener {
                // A null or empty topic list clears the box, because it is set to an empty string.
                etContent?.setText(topicList?.randomOrNull() ?: "")
            }
        }

        fun getRandomConfessionContent() {
            viewModel?.sendRoomEnd()
        }

        fun addObserver(ctx: Context) {
            // Both observers are bound to the same owner resolved from the context.
            val owner: LifecycleOwner = LifecycleUtils.getLifecycleOwner(ctx)
            EventBus.getInstance()
                .getChannel(EventChannels.CONFESSION_CONTENT_DISMISS, Boolean::class.java)
                .observe(owner, Observer<Boolean> {
                    // Any value on this channel, true or false, closes the dialog.
                    rxTimer.cancel()
                    dismiss()
                }.also { dismissObserver = it })

            EventBus.getInstance()
                .getChannel(EventChannels.RANDOM_CONFESSION_CONTENT, RandomConfessionEntity::class.java)
                .observe(owner, Observer<RandomConfessionEntity> { entity ->
                    topicList = entity.offcial
                    // A null offcial list gives an empty string. A later refresh then also clears
                    // the box, because topicList is null.
                    etContent?.setText(entity.offcial?.randomOrNull() ?: "")
                }.also { contentObserver = it })
        }

        /**
         * Cancels the timer and unregisters both observers before the base dismiss runs.
         */
        override fun dismiss() {
            rxTimer.cancel()
            dismissObserver?.let {
                EventBus.getInstance()
                    .getChannel(EventChannels.CONFESSION_CONTENT_DISMISS, Boolean::class.java)
                    .removeObserver(it)
            }
            // Clearing the references makes a second dismiss skip the removal calls.
            dismissObserver = null
            contentObserver?.let {
                EventBus.getInstance()
                    .getChannel(EventChannels.RANDOM_CONFESSION_CONTENT, RandomConfessionEntity::class.java)
                    .removeObserver(it)
            }
            contentObserver = null
            super.dismiss()
        }

    }
}
