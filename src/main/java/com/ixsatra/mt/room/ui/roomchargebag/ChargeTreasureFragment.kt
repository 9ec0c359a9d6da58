/*
 * Shows one charge bag as a grid of gift items with a countdown and a pay/open flow, reading the
 * bag and its pager position from fragment arguments. initView wires the views and hands the bag
 * to initData, which fills the adapter, sets the arrows and help text and starts a one-second
 * Timer whose ticks reach the main thread through updateTimeHandler. When the chatKey25 event
 * arrives, the pay button gives way to the open button. Tapping open posts runnable, which steps a
 * highlight around the eight gift cells and then shows the result dialog. The runnable and refresh
 * both change the same chargeGiftEntities selection flags.
 */
package com.ixsatra.mt.room.ui.roomchargebag

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AbstractCommonStateFragment
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.ChargeGiftEntity
import com.ixsatra.mt.room.model.entity.response.ChargeBagRespData.ChargeBagEntity
import com.ixsatra.mt.room.ui.RoomViewModel
import com.ixsatra.mt.room.ui.adapter.RoomChargeGiftAdapter
import com.ixsatra.mt.room.ui.headview.TreasureResultDialog
import com.ixsatra.mt.room.util.CountDownUtils

import java.io.Serializable
import java.util.Timer
import java.util.TimerTask

/**
 * 使用到的viewModel层：RoomViewModel
 */
class ChargeTreasureFragment : AbstractCommonStateFragment<RoomViewModel?>(), View.OnClickListener {
    private var ivClose: ImageView? = null
    private var ivPay: ImageView? = null
    private var ivGiftBg: ImageView? = null
    private var ivQuestion: ImageView? = null
    private var ivQuestionBg: ImageView? = null
    private var ivClose2: ImageView? = null
    private var ivQuestionContent: LinearLayout? = null
    private var tvTime: TextView? = null
    private var clContent: ConstraintLayout? = null
    var rid = 0
    private var rvGiftView: RecyclerView? = null
    private var roomChargeGiftAdapter: RoomChargeGiftAdapter? = null
    /**
     * Main-thread handler that drives the highlight animation by reposting runnable.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Step counter for the highlight animation: 0 to 7 are cell steps, 8 means finished, and it is
     * reset to 0 afterwards.
     */
    private var count = 0
    /**
     * Amount taken from the bag; it picks the help text and is passed to sendPay.
     */
    private var payMoney = 0
    /**
     * Same list instance as the bag's bag_info and as the adapter's data, so selection flags set
     * here show up in the grid after a notify call.
     */
    private var chargeGiftEntities: List<ChargeGiftEntity>? = null
    private var chargeBagEntity: ChargeBagEntity? = null

    private var ivRight: ImageView? = null
    private var ivLeft: ImageView? = null
    private var tvQuestionContent: TextView? = null
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    private var ivOpen: ImageView? = null
    /**
     * Number of bags in the pager; only used to decide whether the switch arrows show.
     */
    private var size = 0
    var position = 0

    private var isPageVisible = false // 添加一个变量来跟踪Fragment是否可见

    // 跑灯间隔时间
    private val REFRESH_TIME: Int = 120

    /**
     * Receives what == 1 messages from the Timer thread, so tvTime is only ever changed on the
     * main thread.
     */
    private val updateTimeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                tvTime!!.setText(countDownUtils?.getText())
            }
        }
    }

    /**
     * Each run moves the highlight one step and posts itself again, 120 ms between steps and 200
     * ms after the last step. Trace: count 0 to 3 selects cells 0 to 3 left to right. Count 4 to 7
     * selects cells 7, 6, 5, 4, so the highlight runs along the second grid row from right to
     * left. The run after count reaches 8 opens the dialog.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            if (count < 8) {
                // Only the index equal to count does anything, so the loop stops at most one cell
                // per step and does nothing once count passes the list size.
                for (i in 0..<chargeGiftEntities!!.size) {
                    if (i == count) {
                        // Indices 4 to 7 map to cells up to 7, so the list needs eight gifts for
                        // these steps.
                        if (i in 4..7) {
                            val slot = mapToSlot(i)
                            chargeGiftEntities!![slot].isSelect = true
                            roomChargeGiftAdapter!!.notifyItemChanged(slot)
                            // mapFromSlot gives the cell lit on the previous step, e.g. slot 7
                            // turns off cell 3 and slot 6 turns off cell 7.
                            chargeGiftEntities!![mapFromSlot(slot)].isSelect = false
                            roomChargeGiftAdapter!!.notifyItemChanged(mapFromSlot(slot))
                        } else {
                            chargeGiftEntities!![i].isSelect = true
                            roomChargeGiftAdapter!!.notifyItemChanged(i)
                            if (i > 0) {
                                chargeGiftEntities!![i - 1].isSelect = false
                                roomChargeGiftAdapter!!.notifyItemChanged(i - 1)
                            }
                        }
                    }
                }
                count++
                if (count >= 8) {
                    // After the eighth step cell 4 is lit, so it is cleared before the pause and
                    // no cell stays highlighted under the dialog.
                    chargeGiftEntities!![4].isSelect = false
                    roomChargeGiftAdapter!!.notifyItemChanged(4)
                    handler.postDelayed(this, 200)
                } else {
                    handler.postDelayed(this, REFRESH_TIME.toLong())
                }
            } else {
                // 动画结束，显示结果弹窗
                showResultDialog()
                // Resetting count lets a later open() run the full animation again.
                count = 0
                handler.removeCallbacks(this)
            }
        }
    }

    /**
     * Reverses steps 4 to 7 onto cells 7 to 4, which makes the second grid row run from right to
     * left. Any other input gives 0.
     */
    private fun mapToSlot(i: Int): Int {
        return when (i) {
            4 -> 7
            5 -> 6
            6 -> 5
            7 -> 4
            else -> 0
        }
    }

    /**
     * For a lit cell, returns the cell lit one step earlier along the loop 3, 7, 6, 5, 4. Any
     * other input gives 0.
     */
    private fun mapFromSlot(i: Int): Int {
        return when (i) {
            4 -> 5
            5 -> 6
            6 -> 7
            7 -> 3
            else -> 0
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.charge_treasure_fragment
    }

    override fun getIntentData(bundle: Bundle) {
        super.getIntentData(bundle)
        // Keys match those written in getInstance; size and position default to 0 when missing.
        chargeBagEntity = bundle.getSerializable("chargeBag") as ChargeBagEntity?
        size = bundle.getInt("size", 0)
        position = bundle.getInt("position", 0)
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)

        ivGiftBg = getViewById<ImageView?>(R.id.iv_gift_bg)
        tvTime = getViewById<TextView?>(R.id.tv_time)
        ivPay = getViewById<ImageView?>(R.id.iv_pay)
        ivClose2 = getViewById<ImageView?>(R.id.iv_close2)
        ivQuestion = getViewById<ImageView?>(R.id.iv_question)
        ivQuestionContent = getViewById<LinearLayout?>(R.id.iv_question_content)
        clContent = getViewById<ConstraintLayout?>(R.id.cl_content)

        rvGiftView = getViewById<RecyclerView?>(R.id.rv_gift)
        ivRight = getViewById<ImageView?>(R.id.iv_right)
        ivLeft = getViewById<ImageView?>(R.id.iv_left)
        ivQuestionBg = getViewById<ImageView?>(R.id.iv_question_bg)
        tvQuestionContent = getViewById<TextView?>(R.id.tv_question_content)
        ivOpen = getViewById<ImageView?>(R.id.iv_open)

        rvGiftView?.setScrollbarFadingEnabled(false)
        rvGiftView?.setScrollBarFadeDuration(0)
        roomChargeGiftAdapter = RoomChargeGiftAdapter(R.layout.room_charge_gift_item)

        // Four columns, so the eight gifts form two rows that match the animation path.
        rvGiftView?.layoutManager = GridLayoutManager(context, 4)
        rvGiftView?.setAdapter(roomChargeGiftAdapter)
        ivClose = getViewById<ImageView?>(R.id.iv_close)
        ivClose?.setOnClickListener(this)

        ivPay?.setOnClickListener(this)
        ivLeft?.setOnClickListener(this)
        ivRight?.setOnClickListener(this)
        ivQuestion?.setOnClickListener(this)
        ivOpen?.setOnClickListener(this)
        ivClose2?.setOnClickListener(this)

        // Runs after all views are found, because initData and its helpers dereference ivLeft,
        // ivRight, ivPay and ivGiftBg with !!.
        initData(this.size, this.chargeBagEntity)
    }


    override fun addObserver() {
        super.addObserver()

        // On each chatKey25 event, logs the statistic, refreshes the user info and swaps pay for
        // open and close for close2, so the open button only appears after this event.
        EventBus.get().with(EventKeys.chatKey25, Long::class.java)
            .observe(this, Observer { show: Long? ->
                StatisticsUtils.onEvent(this@ChargeTreasureFragment.activity, "2086")
                // 刷新用户信息
                CcRouter.updateUserInfo("")
                ivPay?.visibility = View.GONE
                ivOpen?.visibility = View.VISIBLE

                // 隐藏 ivClose，显示 ivClose2
                ivClose?.visibility = View.GONE
                ivClose2?.visibility = View.VISIBLE
            })
    }

    private fun sendPay(money: String, gold: String) {
    }

    // 开抽
    private fun open() {
        // Starts the animation only while setUserVisibleHint reports the page as visible, so a
        // hidden page in the pager does not run it.
        if (isPageVisible) {
            // 更新RecyclerView显示
            rvGiftView?.smoothScrollToPosition(0)
            handler.postDelayed(runnable, REFRESH_TIME.toLong())
        }
    }


    // 根据充值金额设置问号提示文字，并清除背景
    private fun updateQuestionText() {
        var text = getString(R.string.room_charge_question_help)
        // Only an amount of exactly 1688 switches to the second help string.
        if (payMoney == 1688) {
            text = getString(R.string.room_charge_question_help2)
        }
        ivQuestionBg?.visibility = View.GONE
        tvQuestionContent?.text = text
        // Resource id 0 removes any background from the pay button and the gift background.
        ivPay!!.setBackgroundResource(0)
        ivGiftBg!!.setBackgroundResource(0)
    }

    // 数据源设置
    fun initData(size: Int, _chargeBagEntity: ChargeBagEntity?) {
        // A missing adapter or bag closes the whole activity instead of showing an empty grid.
        if (roomChargeGiftAdapter == null || chargeBagEntity == null) {
            activity?.finish()
            return
        }
        // A bag without gift items also closes the activity, so bag_info is non-null past this
        // point.
        if (_chargeBagEntity != null && _chargeBagEntity.bag_info == null) {
            activity?.finish()
            return
        }

        this.chargeBagEntity = _chargeBagEntity
        this.chargeGiftEntities = _chargeBagEntity!!.bag_info

        // Clears selection flags left from an earlier animation before the list reaches the
        // adapter.
        for (e in chargeGiftEntities!!) {
            e.isSelect = false
        }

        roomChargeGiftAdapter!!.setNewInstance(chargeBagEntity!!.bag_info)
        roomChargeGiftAdapter!!.notifyDataSetChanged()

        payMoney = chargeBagEntity!!.money // 充值礼物按金额分别

        // Uses the position field set from the arguments, not a parameter.
        setSwitchBag(size, position)
        updateQuestionText() // 更新问号提示文字

        // 倒计时逻辑
        countDown()

        // 下面的层显示
        if (clContent == null) {
            return
        }
        clContent!!.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_close || v.id == R.id.iv_close2) {
            activity!!.finish()
        } else if (v.id == R.id.iv_pay) {
            // Passes the amount and 100 times it as strings, e.g. 6 becomes "6" and "600".
            sendPay(payMoney.toString(), (payMoney * 100).toString())
        } else if (v.id == R.id.iv_question) {
            // 处理问号按钮点击事件
            if (ivQuestionContent!!.visibility == View.VISIBLE) {
                ivQuestionContent!!.visibility = View.GONE
            } else {
                ivQuestionContent!!.visibility = View.VISIBLE
            }
        } else if (v.id == R.id.iv_right) {
            // Posts 1 on key127 for the right arrow and 0 for the left arrow.
            EventBus.get().post(EventKeys.key127, 1)
        } else if (v.id == R.id.iv_left) {
            EventBus.get().post(EventKeys.key127, 0)
        } else if (v.id == R.id.iv_open) {
            open()
        }
    }

    // 显示抽奖结果弹窗
    private fun showResultDialog() {
        // Passes the view model and the bag id to the dialog builder.
        TreasureResultDialog.Builder(activity)
            .setViewModel(mViewModel, chargeBagEntity!!.id)
            .initData()
            .show()
    }

    // 倒计时逻辑
    private fun countDown() {
        // A new CountDownUtils is created on every call, starting from the bag's count_down value.
        countDownUtils = CountDownUtils()
        val countDown = chargeBagEntity!!.count_down
        countDownUtils?.setCountDown(countDown)

        timerTask?.cancel()
        // Runs on the Timer thread. While the countdown runs it sends a tick to the main-thread
        // handler, and after that it cancels itself and closes the activity.
        timerTask = object : TimerTask() {
            override fun run() {
                if (countDownUtils?.isRunning == true) {
                    val message = Message()
                    message.what = 1
                    updateTimeHandler.sendMessage(message)
                } else {
                    this.cancel()
                    activity?.finish()
                }
            }
        }

        // Cancels any earlier Timer so repeated calls keep a single one-second schedule. The first
        // tick runs at once.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(timerTask, 0, 1000)
    }

    //显示左右切换箭头
    private fun setSwitchBag(size: Int, position: Int) {
        // With one bag or none, neither arrow is shown.
        if (size <= 1) {
            ivLeft!!.visibility = View.GONE
            ivRight!!.visibility = View.GONE
            return
        }
        // Position 0 shows only the right arrow and any other position shows only the left one,
        // e.g. size 3 at position 1 shows just the left arrow.
        if (position == 0) {
            ivLeft!!.visibility = View.GONE
            ivRight!!.visibility = View.VISIBLE
        } else {
            ivLeft!!.visibility = View.VISIBLE
            ivRight!!.visibility = View.GONE
        }
    }

    // 重置所有礼物的选中样式
    fun refresh() {
        // Clears every selection flag and redraws the whole grid.
        for (e in chargeGiftEntities!!) {
            e.isSelect = false
        }
        roomChargeGiftAdapter!!.notifyDataSetChanged()
    }

    override fun pageReload() {
    }

    override fun onDestroy() {
        // Stops the Timer so no more ticks or finish calls come after the fragment is destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // 根据isVisibleToUser更新isPageVisible，以便在其他地方使用
        isPageVisible = isVisibleToUser
    }

    companion object {
        /**
         * Puts the bag, pager size and position into the arguments that getIntentData reads back.
         */
        fun getInstance(
            size: Int,
            position: Int,
            chargeBagEntity: ChargeBagEntity?
        ): ChargeTreasureFragment {
            val fragment = ChargeTreasureFragment()
            val bundle = Bundle()
            bundle.putSerializable("chargeBag", chargeBagEntity as Serializable?)
            bundle.putInt("size", size)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Shared by countDown, which creates it, the Timer task, which checks isRunning, and
     * updateTimeHandler, which reads the text.
     */
    var countDownUtils: CountDownUtils? = null
}
