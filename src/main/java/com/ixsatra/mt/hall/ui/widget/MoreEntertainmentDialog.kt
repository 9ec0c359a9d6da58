/*
 * Shows a bottom-anchored dialog with four module tiles and two banners. Each tap logs a
 * statistics event and passes a (type, tagId) pair to a registered callback. The dialog can also
 * switch to a second panel that animates avatars and, after a delay, enters a room. The init block
 * sets the dialog options and inflates the layout, then binds the views, starts the rolling image
 * view and registers a dismiss listener. isGangMatching and matchSeq are shared by playMatchAnim's
 * delayed callback, the close-matching button and the dismiss listener, so clearing the flag or
 * starting a newer match stops a pending callback from entering a room.
 */
package com.ixsatra.mt.hall.ui.widget

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.common.utils.RoomJumper
import com.ixsatra.mt.common.utils.ScreenUtils
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils
import com.ixsatra.mt.hall.R
import com.ixsatra.mt.hall.model.entity.MatchingEntity

class MoreEntertainmentDialog {

    /**
     * Configures and holds every view of the dialog, so all state lives on the Builder instance
     * rather than on the outer class.
     */
    class Builder(activity: FragmentActivity?) : IuDialogFragment.Builder<Builder>(activity) {

        private var layout1: ConstraintLayout? = null
        private var ivClose: ImageView? = null
        private var tvModuleFriend: TextView? = null
        private var tvModuleMusic: TextView? = null
        private var tvModuleChat: TextView? = null
        private var tvModuleVoice: TextView? = null
        private var ivGangBg: ImageView? = null
        private var ivBeckoningBg: ImageView? = null
        private var grView: GangRollView? = null
        private var layout2: ConstraintLayout? = null
        private var ivCloseMatching: ImageView? = null
        private var matchView: MatchView? = null

        private var onViewClick: OnViewClick? = null

        /**
         * True while a match is pending; the close-matching button, the dismiss listener and the
         * success path clear it, and the 4000 ms callback checks it before entering a room.
         */
        private var isGangMatching: Boolean = false

        /**
         * Incremented by each playMatchAnim call, whose callback captures the new value. Example:
         * two quick calls capture 1 and 2, so when the first callback runs matchSeq is 2 and it
         * does nothing.
         */
        private var matchSeq: Int = 0

        init {
            priority = PRIORITY_10
            setBackgroundDimEnabled(true)
            setBackgroundDimAmount(0.5f)
            setCanceledOnTouchOutside(true)
            setGravity(Gravity.BOTTOM)
            // Must come before initView, because the findViewById calls resolve against this
            // layout.
            setContentView(R.layout.hall_dialog_more_entertainment)
            initView()
            initData()
            initListener()
        }

        private fun initView(): Unit {
            layout1 = findViewById(R.id.layout1)
            ivClose = findViewById(R.id.iv_close)
            tvModuleFriend = findViewById(R.id.tv_module_friend)
            tvModuleMusic = findViewById(R.id.tv_module_music)
            tvModuleChat = findViewById(R.id.tv_module_chat)
            tvModuleVoice = findViewById(R.id.tv_module_voice)

            ivGangBg = findViewById(R.id.iv_gang_bg)
            ivBeckoningBg = findViewById(R.id.iv_beckoning_bg)
            grView = findViewById(R.id.gr_view)

            matchView = findViewById(R.id.match_view)

            layout2 = findViewById(R.id.layout2)
            ivCloseMatching = findViewById(R.id.iv_close_matching)

            val screenWidth = ScreenUtils.Display2.getScreenWidth(context)

            // Size the module tiles and the two banners from the screen width
            var itemWidth: Float = (screenWidth - SizeUtils.dp2px(90f)) / 4f
            // Example: with a width of 1080 and SizeUtils.dp2px(90f) at 270, itemWidth is 202.5. Each tile is
            // then 202 wide and 216 high.
            for (view in listOf(
                tvModuleFriend,
                tvModuleMusic,
                tvModuleChat,
                tvModuleVoice
            )) {
                // A view missing from the layout is skipped instead of failing the whole sizing
                // pass.
                if (view == null) continue
                val params = view.layoutParams as ViewGroup.LayoutParams
                params.width = itemWidth.toInt()
                // Tile height is 1.0714 times its width, truncated to an Int.
                params.height = (itemWidth * (1.0714f)).toInt()
                view.layoutParams = params
            }

            itemWidth = (screenWidth - SizeUtils.dp2px(48f)) / 2f
            // The banner is 3.823% wider than its half-width slot. Example: with a width of 1080
            // and SizeUtils.dp2px(48f) at 144, itemWidth is 468, bgWidth is 485 and the height is 199.
            val bgWidth = (itemWidth + 0.03823f * itemWidth).toInt()
            for (view in listOf(ivGangBg, ivBeckoningBg)) {
                if (view == null) continue
                val params = view.layoutParams as ViewGroup.LayoutParams
                params.width = bgWidth
                params.height = (bgWidth * (0.4117f)).toInt()
                view.layoutParams = params
            }

            ivClose?.setOnClickListener { dismissDialog() }
            // Returns to the module panel and clears the flag, so a pending match callback will
            // not act; matchSeq is left unchanged.
            ivCloseMatching?.setOnClickListener {
                layout1?.visibility = View.VISIBLE
                layout2?.visibility = View.INVISIBLE
                setGangMatching(false)
            }

            // Each tile sends event "4031" with its own click label and reports type 1, with tag
            // ids 1, 3, 5 and 7 for the four tiles.
            tvModuleFriend?.setOnClickListener {
                val maps: MutableMap<String, String> = HashMap()
                maps["click"] = "更多玩法-认识新朋友-交朋友按钮的点击次数"
                StatisticsUtils.onEvent(context, "4031", maps)
                onViewClick?.onItemClick(1, 1)
            }
            tvModuleMusic?.setOnClickListener {
                val maps: MutableMap<String, String> = HashMap()
                maps["click"] = "更多玩法-认识新朋友-听音乐按钮的点击次数"
                StatisticsUtils.onEvent(context, "4031", maps)
                onViewClick?.onItemClick(1, 3)
            }
            tvModuleChat?.setOnClickListener {
                val maps: MutableMap<String, String> = HashMap()
                maps["click"] = "更多玩法-认识新朋友-聊情感按钮的点击次数"
                StatisticsUtils.onEvent(context, "4031", maps)
                onViewClick?.onItemClick(1, 5)
            }
            tvModuleVoice?.setOnClickListener {
                val maps: MutableMap<String, String> = HashMap()
                maps["click"] = "更多玩法-认识新朋友-去唠唠按钮的点击次数"
                StatisticsUtils.onEvent(context, "4031", maps)
                onViewClick?.onItemClick(1, 7)
            }

            // The banners report types 2 and 3, each with tagId 0.
            ivGangBg?.setOnClickListener {
                val maps: MutableMap<String, String> = HashMap()
                maps["click"] = "更多玩法-娱乐开黑点击次数"
                StatisticsUtils.onEvent(context, "4031", maps)
                onViewClick?.onItemClick(2, 0)
            }

            ivBeckoningBg?.setOnClickListener {
                val maps: MutableMap<String, String> = HashMap()
                maps["click"] = "更多玩法-心动交友点击次数"
                StatisticsUtils.onEvent(context, "4031", maps)
                onViewClick?.onItemClick(3, 0)
            }
        }

        /**
         * Passes five image resources to grView in this order and starts it; the dismiss listener
         * stops it.
         */
        private fun initData() {
            var data = ArrayList<Int>()
            data.add(R.mipmap.icon_more_game1)
            data.add(R.mipmap.icon_more_game2)
            data.add(R.mipmap.icon_more_game3)
            data.add(R.mipmap.icon_more_game4)
            data.add(R.mipmap.icon_more_game5)
            grView?.setData(data)
            grView?.start()
        }

        private fun initListener() {
            // Runs on every dismissal. Clearing the flag here means a match callback still queued
            // after the dialog closes will not enter a room.
            addOnDismissListener {
                setGangMatching(false)
                grView?.stop()
            }
        }

        fun dismissDialog() {
            dismiss()
        }


        /**
         * If no listener is set, taps only record the statistics event.
         */
        fun setOnViewClickListener(onViewClick: OnViewClick) {
            this.onViewClick = onViewClick
        }


        /**
         * Hides the module panel and shows the matching panel. After a delay it enters room rid,
         * unless the match was cancelled or replaced in the meantime.
         */
        fun playMatchAnim(
            animData: List<MatchingEntity.HeadimageListDTO>,
            rid: String,
            toUid: Long
        ) {

            isGangMatching = true
            val seq = ++matchSeq
            layout1?.visibility = View.INVISIBLE
            layout2?.visibility = View.VISIBLE
            val list: MutableList<String> = ArrayList()
            for (dto in animData) {
                list.add(dto.headimage)
            }

            // Needs a current user with a non-null head image; otherwise the !! throws.
            matchView?.setData(AppGlobals.getUser()?.headimage!!, list)

            // Looper.myLooper()!! requires the calling thread to have a looper, and both delayed
            // tasks run on that thread. The avatar animation starts 1000 ms after the call.
            Handler(Looper.myLooper()!!).postDelayed({
                matchView?.startAnim()
            }, 1000)


            Handler(Looper.myLooper()!!).postDelayed({
                // Acts only if the flag is still set and no newer playMatchAnim call has run since
                // this one.
                if (isGangMatching() && seq == matchSeq) {
                    ToastUtils.showShort("匹配成功")
                    setGangMatching(false)
                    // Records the matched user and an expiry 30 000 ms ahead. Example: if the
                    // current time is 1 000 000, the stored expiry is 1 030 000.
                    AppGlobals.gangMatchToUid = toUid
                    AppGlobals.gangMatchExpireTime = System.currentTimeMillis() + 30 * 1000
                    RoomJumper.enterRoom(
                        context,
                        rid,
                        "36",
                        "teammate"
                    )
                    // Dismissing fires the dismiss listener, which clears the flag again and stops
                    // grView.
                    dismissDialog()
                }
            }, 4000)

        }

        fun setGangMatching(gangMatching: Boolean) {
            isGangMatching = gangMatching
        }

        fun isGangMatching(): Boolean {
            return isGangMatching
        }

        /**
         * type is 1 for the module tiles and 2 or 3 for the banners; tagId tells the tiles apart
         * and is 0 for the banners.
         */
        interface OnViewClick {
            fun onItemClick(type: Int, tagId: Int)
        }
    }
}
