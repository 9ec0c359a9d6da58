/*
 * Provides a side drawer for a voice room screen. It rests mostly off-screen with a 20-pixel edge
 * showing, and slides in through a drag or show() and out through hide(). The list it shows
 * depends on the user's identity: value 2 gets a newcomer list with a manual refresh button, and
 * anyone else gets a paged room list with pull-to-refresh and load-more. Lists are requested
 * through the RoomViewModel passed to setViewModel, and outside code feeds the results back
 * through setData, appendRooms, setNewPeopleData and setBannerData. Both constructors call
 * initView before initListener, because the listeners are attached to adapters that initView
 * creates.
 */
package com.ixsatra.mt.room.widget

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.RoomJumper
import com.ixsatra.mt.common.utils.UiUtils
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.StatisticsConstants
import com.ixsatra.mt.common.utils.statistics.StatisticsUtilsHolder
import com.ixsatra.mt.common.widget.DefaultFooter
import com.ixsatra.mt.common.widget.DefaultHeader
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.RoomInfoEntity
import com.ixsatra.mt.room.model.entity.response.RoomDrawerBannerEntity
import com.ixsatra.mt.room.model.entity.response.RoomDrawerPeopleBean
import com.ixsatra.mt.room.ui.RoomActivity
import com.ixsatra.mt.room.ui.RoomViewModel
import com.ixsatra.mt.room.ui.VoiceLiveContentFragment
import com.ixsatra.mt.room.ui.adapter.RoomDrawerBannerAdapter
import com.ixsatra.mt.room.ui.adapter.RoomDrawerListAdapter
import com.ixsatra.mt.room.ui.adapter.RoomDrawerNewPeopleAdapter
import com.ixsatra.mt.room.ui.inter.IRoomWidget
import com.ixsatra.mt.room.util.EventChannels
import com.youth.banner.Banner
import com.youth.banner.indicator.RoundLinesIndicator
import java.util.HashMap

/**
 * Implements IRoomWidget so the room screen can hand it a view model and trigger refresh;
 * updateRoomInfo and resetRoomType have empty bodies.
 */
class RoomDrawerView : RelativeLayout, IRoomWidget {


    private lateinit var rootLayout: ConstraintLayout

    private lateinit var tvShare: TextView

    private lateinit var tvMinimize: TextView

    private lateinit var tvExit: TextView

    private lateinit var bannerView: Banner<RoomDrawerBannerEntity, RoomDrawerBannerAdapter>

    private lateinit var refreshLayout: SmartRefreshLayout

    private lateinit var tvTitle: TextView

    private lateinit var tvRefresh: TextView

    private lateinit var rvRoom: RecyclerView

    private var roomViewModel: RoomViewModel? = null

    private var drawerListAdapter: RoomDrawerListAdapter? = null

    private var newPeopleAdapter: RoomDrawerNewPeopleAdapter? = null

    var inflate: View? = null

    /**
     * Width of the parent area left of the open drawer (view width minus drawerWidth), set once
     * after layout; drag positions are measured against it.
     */
    private var mEmptyWidth: Int = 0

    private var drawerWidth: Int = 0

    /**
     * Set during a gesture once the finger travels more than 10 px on either axis, so ACTION_UP
     * can tell a tap from a drag.
     */
    private var isMoved: Boolean = false

    private var mDownX: Float = 0f

    private var mDownY: Float = 0f

    /**
     * True from show() until hide(); show() returns early while it is set, and drags are ignored
     * while it is set.
     */
    private var isShow: Boolean = false

    private var bannerAdapter: RoomDrawerBannerAdapter? = null

    private var voiceLiveContentFragment: VoiceLiveContentFragment? = null

    private val duration: Long = 300

    /**
     * One-based page of the current list; refresh resets it to 1, while load-more and the newcomer
     * refresh button increase it.
     */
    private var page: Int = 1

    constructor(context: Context) : super(context) {
        initView()
        initListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
        initListener()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    private fun initView() {
        inflate = LayoutInflater.from(context).inflate(R.layout.room_voice_drawer, this, true)
        rootLayout = findViewById(R.id.root_layout)
        val params = rootLayout.layoutParams as LayoutParams
        params.addRule(ALIGN_PARENT_END)
        rootLayout.layoutParams = params
        tvShare = findViewById(R.id.tv_share)
        tvMinimize = findViewById(R.id.tv_minimize)
        tvExit = findViewById(R.id.tv_exit)
        bannerView = findViewById(R.id.bv_banner)
        refreshLayout = findViewById(R.id.srl_layout)
        tvTitle = findViewById(R.id.tv_title)
        tvRefresh = findViewById(R.id.tv_refresh)
        rvRoom = findViewById(R.id.rv_room)
        rvRoom.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        bannerView.setBannerRound2(SizeUtils.dp2px(7f).toFloat())
        bannerView.isAutoLoop(true)
        bannerView.setLoopTime(5000)
        bannerView.setIndicator(RoundLinesIndicator(context))
        bannerView.setIndicatorWidth(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f))
        bannerView.setIndicatorSpace(SizeUtils.dp2px(4f))
        // The identity is read here and again in initListener; the adapter created here is the one
        // initListener attaches its click handler to, so both reads must agree.
        val identity = AppGlobals.getUser()?.identity
        if (identity == 2) {
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setEnableAutoLoadMore(true)
            refreshLayout.l(true)
            refreshLayout.h(true)
            refreshLayout.setEnableRefresh(true)
            tvTitle.text = "新人驾到"
            tvRefresh.visibility = View.VISIBLE
            newPeopleAdapter = RoomDrawerNewPeopleAdapter()
            rvRoom.adapter = newPeopleAdapter
        } else {
            tvTitle.text = "更多房间"
            tvRefresh.visibility = View.GONE
            refreshLayout.setRefreshHeader(DefaultHeader(context))
            refreshLayout.setRefreshFooter(DefaultFooter(context))
            drawerListAdapter = RoomDrawerListAdapter()
            rvRoom.adapter = drawerListAdapter
        }
        // Runs after the first layout, because width is still 0 until then.
        post {
            // 初始收起，只露出 20px 的边缘
            drawerWidth = SizeUtils.dp2px(240f)
            x = width - 20f
            // Example: width 1080 px at 3x density gives drawerWidth 720 and mEmptyWidth 360.
            mEmptyWidth = width - drawerWidth
            rootLayout.visibility = View.VISIBLE
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isMoved = false
                mDownX = event.x
                mDownY = event.y

            }

            MotionEvent.ACTION_MOVE -> {
                // While the drawer is open, move events are consumed without repositioning it.
                if (isShow) {
                    return true
                }
                if (Math.abs(mDownX - event.x) > 10
                    || Math.abs(mDownY - event.y) > 10
                ) {
                    //判断为拖动
                    isMoved = true
                }
                // Adds the horizontal finger offset to the current x and subtracts mEmptyWidth.
                // With x 1060, mEmptyWidth 360 and a 100 px drag left, the result is 960, and x
                // becomes 600.
                val moveX: Float = event.x - mDownX
                var translation = x + moveX
                if (translation - mEmptyWidth > 0) {
                    x = translation - mEmptyWidth
                }
            }

            MotionEvent.ACTION_UP -> {
                // When this check returns true, the release is consumed before the tap/drag
                // decision and no show or hide runs.
                if (UiUtils.isFastClickAllowed()) {
                    return true
                }
                // Gives the parent back its ability to intercept touches once the gesture ends.
                parent.requestDisallowInterceptTouchEvent(false)
                if (!isMoved) {
                    //表示不是拖动事件，直接隐藏弹框
                    if (isShow) {
                        hide()
                    }
                } else {
                    //拖动了
                    val moveX: Float = event.x - mDownX
                    val translation = x + moveX
                    // A release more than 100 px from the right edge opens the drawer, and
                    // anything closer closes it. Example: width 1080 and translation 960 leave a
                    // 120 px gap, so it calls show(600).
                    if (width - translation > 100) {
                        if (translation - mEmptyWidth > 0) {
                            show(translation.toInt() - mEmptyWidth)
                        } else {
                            // If the drop point is inside the empty area, the open animation
                            // starts from a fixed offset of 20.
                            show(20)
                        }
                    } else {
                        hide(translation.toInt() - mEmptyWidth)
                    }
                }
            }
        }
        super.onTouchEvent(event)
        // Always reports the event as handled, so this view keeps receiving the rest of the
        // gesture.
        return true
    }

    private fun initListener() {
        tvShare.setOnClickListener {
            if (ClickUtils.isBlocked(it)) return@setOnClickListener
            // The room id is passed as text; with no view model or room info this is the string
            // "null".
            CcRouter.showShareDialog(context, "room", roomViewModel?.roomInfo?.rid.toString())
            hide()
        }

        tvMinimize.setOnClickListener {
            if (ClickUtils.isBlocked(it)) return@setOnClickListener
            EventBus.getInstance().post(EventKeys.ROOM_MINIMIZE, true)
        }

        tvExit.setOnClickListener {
            if (ClickUtils.isBlocked(it)) return@setOnClickListener
            hide()
            EventBus.getInstance().post(EventChannels.ROOM_EXIT, true)
        }

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })

        // Only one of the two click setups runs, matching the adapter that initView created for
        // this identity.
        val identity = AppGlobals.getUser()?.identity
        if (identity == 2) {
            tvRefresh.setOnClickListener {
                if (ClickUtils.isBlocked(it)) return@setOnClickListener
                // Each press asks for the next newcomer page with flag 1, while refresh() uses
                // flag 0 and page 1.
                page++
                roomViewModel?.sendRoomTier(roomViewModel?.fansKey, roomViewModel?.roomInfo?.rid!!, 1, page)
            }
            newPeopleAdapter?.setOnItemClickListener { adapter, view, position ->
                if (UiUtils.isFastClickAllowed()) return@setOnItemClickListener
                hide()
                // Reads the tapped row's uid for the chat and for the reported event.
                val uid = newPeopleAdapter?.getItem(position)?.uid!!
                CcRouter.startPrivateChat(uid, newPeopleAdapter?.getItem(position)?.nickname)
                CcRouter.reportEvent(StatisticsConstants.EVENT_NEW_PEOPLE_CHAT, uid)
            }
        } else {
            // Switches to another room only when a VoiceLiveContentFragment has been given through
            // setVoiceLiveContentFragment; otherwise the click does nothing.
            drawerListAdapter?.setOnRoomClickListener {
                if (ClickUtils.isBlocked(this)) return@setOnRoomClickListener
                if (voiceLiveContentFragment != null) {
                    hide()
                    // The target rid is stored on the fragment before finishFg and before the
                    // ROOM_SWITCH event is posted.
                    voiceLiveContentFragment?.jumpOtherRid = it.rid
                    RoomActivity.isSwitchState = false
                    voiceLiveContentFragment?.finishFg()
                    System.gc()
                    EventBus.getInstance().post(EventChannels.ROOM_SWITCH, 0)
                }
            }
        }
    }

    /**
     * toMoveX of -1 means slide in from the resting position; any other value is the drag position
     * to animate from.
     */
    fun show(toMoveX: Int = -1) {
        // Does nothing until setViewModel has supplied a RoomViewModel whose roomInfo is set, or
        // while the drawer is already open.
        if (roomViewModel?.roomInfo == null) return
        if (isShow) return
        isShow = true
        inflate?.visibility = View.VISIBLE
        if (-1 == toMoveX) {
            val showAnim: ObjectAnimator = ObjectAnimator.ofFloat(
                this,
                "translationX",
                width.toFloat() - 20,
                0f
            )
            showAnim.duration = duration
            showAnim.start()
        } else {
            val showAnim: ObjectAnimator =
                ObjectAnimator.ofFloat(this, "translationX", toMoveX.toFloat() - 20, 0f)
            showAnim.duration = duration
            showAnim.start()
        }
        // Reloads the list every time the drawer opens, which also resets paging to page 1.
        refresh()
    }

    /**
     * Unlike show(), this has no guard, so calling it while closed replays the closing animation.
     */
    fun hide(toMoveX: Int = -1) {
        isShow = false
        if (-1 == toMoveX) {
            val hideAnim: ObjectAnimator = ObjectAnimator.ofFloat(
                this,
                "translationX",
                0f,
                width.toFloat() - 20
            )
            hideAnim.duration = duration
            hideAnim.start()
        } else {
            val hideAnim: ObjectAnimator = ObjectAnimator.ofFloat(
                this,
                "translationX",
                toMoveX.toFloat(),
                width.toFloat() - 20
            )
            hideAnim.duration = duration
            hideAnim.start()
        }

    }

    /**
     * A null list leaves any existing adapter and click handler in place; a non-null list replaces
     * both.
     */
    fun setBannerData(datas: MutableList<RoomDrawerBannerEntity>?) {
        if (datas != null) {
            bannerAdapter = RoomDrawerBannerAdapter(datas, context)
            bannerView.setAdapter(bannerAdapter)
            bannerView.setOnBannerListener { data, position ->
                StatisticsUtilsHolder.trackEvent(context, "2053")
                val entity = data as RoomDrawerBannerEntity
                val hashMap = HashMap<String, String>()
                hashMap["click"] = "聊天室banner轮播位置" + position + "点击次数"
                StatisticsUtilsHolder.trackEvent(context, "4004", hashMap)
                // Type 0 opens a full-screen web page, and any other type jumps to the room with
                // the entry's rid; both close the drawer.
                if (entity.type == 0) {
                    CcRouter.startAdvertiseActivity(Bundle().apply {
                        putString(
                            "url",
                            entity.link_url + (if (entity.link_url?.contains("?") == true) "&" else "?") + "token=" + AppGlobals.getToken()
                        )
                        putInt("fromPage", 110)
                        putBoolean("isFull", true)
                        putString("title", entity.title)
                    })
                    hide()
                } else {
                    RoomJumper.jump(
                        context,
                        entity.rid.toString(),
                        StatisticsConstants.EVENT_DRAWER_BANNER,
                        "2"

                    )
                    hide()
                }
            }
        }
    }

    /**
     * Requests page 1 of the list for the current identity. The banner is requested only while no
     * banner adapter exists, which lasts until setBannerData receives a non-null list.
     */
    override fun refresh() {
        page = 1
        val identity = AppGlobals.getUser()?.identity
        if (identity == 2) {
            roomViewModel?.sendRoomTier(roomViewModel?.fansKey, roomViewModel?.roomInfo?.rid!!, 0, page)
        } else {
            roomViewModel?.sendRoomSort(roomViewModel?.inviteKey, roomViewModel?.roomInfo?.rid ?: 0, page)
        }
        if (bannerAdapter == null) {
            roomViewModel?.sendRoomPing(roomViewModel?.rankKey)
        }
    }

    /**
     * Only the room list pages; for identity 2 this does nothing, and that list advances through
     * the refresh button instead.
     */
    fun loadMore() {
        val identity = AppGlobals.getUser()?.identity
        if (identity != 2) {
            page++
            roomViewModel?.sendRoomSort(roomViewModel?.datingKey, roomViewModel?.roomInfo?.rid ?: 0, page)
        }
    }

    /**
     * Called with first-page results. It always ends the refresh indicator, and a null list keeps
     * the current rows.
     */
    fun setData(datas: MutableList<HallHomeRoomEntity>?) {
        refreshLayout.finishRefresh()
        if (datas != null) {
            drawerListAdapter?.setNewInstance(datas)
        }
    }

    /**
     * Called with load-more results. A null list steps page back by one so the next load-more asks
     * for the same page again.
     */
    fun appendRooms(datas: MutableList<HallHomeRoomEntity>?) {
        refreshLayout.finishLoadMore()
        if (datas != null) {
            drawerListAdapter?.addData(datas)
        } else {
            page--
        }
    }

    fun setNewPeopleData(data: MutableList<RoomDrawerPeopleBean>) {
        newPeopleAdapter?.setNewInstance(data)
    }

    fun setVoiceLiveContentFragment(voiceLiveContentFragment: VoiceLiveContentFragment) {
        this.voiceLiveContentFragment = voiceLiveContentFragment
    }

    /**
     * Any other AbsViewModel type is ignored, leaving the previous view model, possibly null, in
     * place.
     */
    override fun setViewModel(viewModel: AbsViewModel<*>?) {
        if (viewModel is RoomViewModel) {
            this.roomViewModel = viewModel
        }
    }

    override fun updateRoomInfo(mRoomInfo: RoomInfoEntity?) {
    }

    fun release() {

    }

    override fun resetRoomType(roomType: Int) {
    }
}
