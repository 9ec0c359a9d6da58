/*
 * Shows a home-screen recommendation feed: a paged, pull-to-refresh list of user cards, a
 * horizontal strip of activity tabs, a floating newcomer-reward badge with a countdown, and an
 * animated shortcut. The fragment asks HomeViewModel for data and gets every result back through
 * EventBus keys observed in addObserver, so requests and their handling are decoupled. List
 * responses, both the first load and later pages, all go through updateData. That method reads the
 * shared fields dataPage and isRefreshing, which the refresh and load-more paths must set before
 * they request, to decide whether to replace the list, append to it, or end paging. The header
 * response also starts a page request, and reward, follow, quick-match and tab-reselect events
 * update the UI in place.
 */
package com.ixsatra.mt.hall.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixsatra.mt.common.base.AbstractCommonStateFragment
import com.ixsatra.mt.common.model.entity.SynchronizationFollowAndCancelEntity
import com.ixsatra.mt.common.model.entity.UserEntity
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.RoomJumper
import com.ixsatra.mt.common.utils.UiUtils
import com.ixsatra.mt.common.utils.AudioPlayer2
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.prefs.UserConfig
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.StatisticsSource
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils
import com.ixsatra.mt.common.widget.DefaultFooter
import com.ixsatra.mt.common.widget.DefaultHeader
import com.ixsatra.mt.common.widget.DragFrameLayout
import com.ixsatra.mt.common.widget.dialog.LoadingDialog
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.hall.R
import com.ixsatra.mt.hall.model.entity.HomeHeaderEntity
import com.ixsatra.mt.hall.model.entity.HomeRegisterGoldEntity
import com.ixsatra.mt.hall.model.entity.IuHomeRecommendEntity
import com.ixsatra.mt.hall.model.entity.response.HomeQuickMatchRespData
import com.ixsatra.mt.hall.ui.activitys.SearchActivity
import com.ixsatra.mt.hall.ui.adapter.HomeRecommendAdapter
import com.ixsatra.mt.hall.ui.adapter.IuHomeRecommendFragmentAdapter
import com.ixsatra.mt.hall.ui.vm.HomeViewModel
import com.ixsatra.mt.hall.ui.widget.NewcomerRewardDialogs.NewcomerRewardDialog
import com.ixsatra.mt.hall.util.RoomUtils
import java.util.HashMap

/**
 * 推荐
 */
class HomeRecommendFragment : AbstractCommonStateFragment<HomeViewModel>(), OnRefreshLoadMoreListener, HomeRecommendAdapter.OnRoomTypeOnClickListener {
    /**
     * Page type read from the saved-state bundle in getIntentData; -1 when the bundle or key is
     * absent. A value of 0 changes onViewCreated and the first-page branch of updateData.
     */
    private var type = -1
    /**
     * Mirrors setUserVisibleHint, so a tab-reselect event only scrolls and refreshes the list
     * while this page is visible to the user.
     */
    private var isVisibleHint = false
    private val homeRecommendAdapter: HomeRecommendAdapter by lazy {
        HomeRecommendAdapter(R.layout.home_rv_item_anchor_show_view)
    }
    private val headerAdapter: IuHomeRecommendFragmentAdapter by lazy {
        IuHomeRecommendFragmentAdapter(R.layout.item_home_header_activity)
    }
    private val loadingAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.anim_loading).apply {
            interpolator = LinearInterpolator()//匀速
        }
    }

    private var headerEntity: HomeHeaderEntity? = null

    private var height = 0
    private var screenHeight = 0
    /**
     * 1-based page counter. Refresh paths reset it to 1 and onLoadMore increments it, and
     * updateData reads it to tell an empty first page from an exhausted later page.
     */
    private var dataPage = 1
    /**
     * True when the next list response should replace the adapter data and end a refresh, false
     * when it should be appended and end a load-more. It starts true, so the first response
     * replaces the list.
     */
    private var isRefreshing: Boolean = true
    /**
     * Set only when the register-gold response has a non-zero down_time. The badge click and
     * openNewRewardDialog depend on it being non-null.
     */
    private var homeRegisterGoldEntity: HomeRegisterGoldEntity? = null
    private var newComerRewardDialog: NewcomerRewardDialog? = null

    private var temp = false
    /**
     * Chooses dark (true) or light (false) status-bar font in setStatusTextBar. The scroll
     * listener sets it from whether the list is back at its starting offset.
     */
    private var dark = false

    override fun getLayoutResId(): Int {
        return R.layout.home_fragment_recommend
    }

    override fun initImmersionBar() {
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
        super.getIntentData(savedInstanceState)
        // Elvis fallback covers a null bundle; getInt's default covers a missing key.
        type = savedInstanceState?.getInt(HomeFragment.HOME_FRAGMENT_TYPE, -1) ?: -1
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        StatisticsUtils.onEvent(context, "4000")
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        CcRouter.closePlayAudio()
        AudioPlayer2.getInstance().release()
        // Stops the loading spinner so the animation does not keep running on a destroyed view.
        view?.findViewById<ImageView>(R.id.ivLoading)?.clearAnimation()
    }

    private fun initLoad() {
        // Requests the first recommendation page and the home data. Their results arrive later
        // through the recommend and header keys observed in addObserver.
        refreshRecommendList()
        mViewModel.initHomeData()
    }

    /**
     * Builds a fresh dialog on every call and keeps it in newComerRewardDialog. The countdown's
     * onFinish and the reward-received observer work on that reference.
     */
    private fun openNewRewardDialog() {
        newComerRewardDialog =
            NewcomerRewardDialog(
                activity,
                homeRegisterGoldEntity
            )
        newComerRewardDialog?.setOpenClickListener {
            // Only asks the view model; the dialog state and badge change later, when the
            // reward-received key reports true.
            mViewModel.receiveNewcomerReward()
        }
        newComerRewardDialog?.show()
        newComerRewardDialog?.addOnDismissListener {}
    }

    private var countDownTimer: CountDownTimer? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When type is 0 the base class's onViewCreated is skipped; header wiring and loading
        // still run for every type.
        if (type != 0) {
            super.onViewCreated(view, savedInstanceState)
        }
        initHeaderView()
        load()
    }

    override fun pageReload() {
        // Does nothing while offline, so a retry leaves dataPage and the current no-network view
        // as they are.
        if (NetworkUtils.isConnected()) {
            dataPage = 1
            isRefreshing = true
            refreshRecommendList()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: after the first page, dataPage goes from 1 to 2 and isRefreshing turns false,
        // so updateData appends the page-2 result and calls finishLoadMore.
        dataPage++
        isRefreshing = false
        mViewModel.getPageRecommendList(dataPage)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Turns load-more back on, because updateData switches it off once a later page comes back
        // empty.
        view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)?.setEnableLoadMore(true)
        dataPage = 1
        isRefreshing = true
        refreshRecommendList()
    }

    private fun initHeaderView() {
        // Tags the root layout with the page type so other code holding the view can tell which
        // instance it belongs to.
        view?.findViewById<ConstraintLayout>(R.id.homeRecFragmentRoot)?.tag = type
        homeRecommendAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick(view)) {
                return@setOnItemClickListener
            }
            val map = HashMap<String, String>()
            map["click"] = "首页-交友列表-卡片点击次数"
            StatisticsUtils.onEvent(
                context, "4012", map
            )
            adapter.data.let {
                // The adapter holds ListDTO items, so the cast gives the card's user id to open a
                // chat with.
                val entity = it[position] as IuHomeRecommendEntity.ListDTO
                CcRouter.startChatWithUser(entity.data.user.uid, StatisticsSource.SOURCE_HOME_LIST, "")
            }
        }
        homeRecommendAdapter.setRoomTypeOnClickListener(this@HomeRecommendFragment)
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(this@HomeRecommendFragment)
            refreshLayout.setRefreshHeader(DefaultHeader(refreshLayout.context))
            refreshLayout.setRefreshFooter(DefaultFooter(refreshLayout.context))
        }
        view?.findViewById<RecyclerView>(R.id.rvHomeRec)?.apply {
            layoutManager = LinearLayoutManager(this@HomeRecommendFragment.context)
            // Disabling change animations stops notifyItemChanged, used by updateFollowState, from
            // cross-fading the whole card when only the follow state changes.
            setHasFixedSize(true)
            adapter = homeRecommendAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics?.widthPixels
        screenHeight = displayMetrics?.heightPixels!!
        screenWidth?.let {
            // Banner height scaled to a 375-wide design at 170 tall, minus 54dp. Example: width
            // 1080 gives 1080*170/375 = 489 with integer division, then minus 162px at density 3
            // leaves 327.
            val fullHeight = it * 170 / 375
            height = fullHeight - SizeUtils.dp2px(54f)
        }
        view?.findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            startActivity(Intent(context, SearchActivity::class.java))
        }
        var parse = SVGAParser(context)
        parse?.decodeFromAssets("paper_crane_fate.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // -1 makes the SVGA animation loop without end once it is decoded. A decode error
                // is ignored and leaves the view empty.
                view?.findViewById<SVGAImageView>(R.id.svg_fate)?.loops = -1
                view?.findViewById<SVGAImageView>(R.id.svg_fate)?.setVideoItem(videoItem)
                view?.findViewById<SVGAImageView>(R.id.svg_fate)?.startAnimation()
            }

            override fun onError() {}

        })
        view?.findViewById<DragFrameLayout>(R.id.newcomer_reward)!!.setOnClick {
            // Ignores taps until the register-gold response has arrived, because the dialog is
            // built from that entity.
            if (homeRegisterGoldEntity != null) {
                openNewRewardDialog()
            }
        }
        view?.findViewById<DragFrameLayout>(R.id.layout_fate)!!.setOnClick {
            CcRouter.startFateNoteActivity()
        }


        view?.findViewById<RecyclerView>(R.id.rl_activity)!!.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view?.findViewById<RecyclerView>(R.id.rl_activity)!!.adapter = headerAdapter
        headerAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putString("title", "")
            adapter.data[position].let {
                val header = it as HomeHeaderEntity.HomeHeader
                // One fixed tab title triggers a quick match instead of opening a web page. The
                // posted RoomUtils.eventName is observed in addObserver, which calls quickMatch.
                if ("语音交友" != header.title) {
                    val map = HashMap<String, String>()
                    map["click"] = "首页" + "-" + header.title + "点击次数"
                    StatisticsUtils.onEvent(
                        context, "4012", map
                    )
                    bundle.putString("url", header.url)
                    // The advertise screen gets an empty title, the tab's URL and full-screen
                    // mode.
                    bundle.putBoolean("isFull", true)

                    CcRouter.startAdvertiseActivity(bundle)
                } else {
                    EventBus.getInstance().post(RoomUtils.eventName, true)

                }


            }
        }
        val statusBarHeight = ImmersionBar.getStatusBarHeight(activity!!)
        view?.findViewById<RecyclerView>(R.id.rl_activity)!!.layoutParams =
            (view?.findViewById<RecyclerView>(R.id.rl_activity)!!.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Pushes the activity strip below the status bar plus 12dp, since this fragment
                // draws under a translucent status bar.
                topMargin = (statusBarHeight + SizeUtils.dp2px(12f))
            }


        // Nested posts wait for layout so both heights are measured. The refresh layout is then
        // given exactly the root height minus the title header, and any failure is swallowed,
        // leaving the XML height.
        try {
            // 在布局完成后调整SmartRefreshLayout的高度
            view?.findViewById<ConstraintLayout>(R.id.homeRecFragmentRoot)!!
                .post {
                    try {
                        // 调整SmartRefreshLayout的高度以适应剩余空间
                        view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)?.post {
                            val rootConstraintLayout = view?.findViewById<ConstraintLayout>(R.id.homeRecFragmentRoot)
                            val layoutParams = view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)
                                ?.layoutParams
                            // 设置新的高度
                            layoutParams?.height = rootConstraintLayout!!.height - view?.findViewById<View>(R.id.cl_title_header)!!.height
                        }

                    } catch (e: Exception) {
                    }
                }

        } catch (e: Exception) {
        }
        view?.findViewById<RecyclerView>(R.id.rvHomeRec)!!
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Running total of the negated vertical scroll. It is zero only when net scrolling
                // since the listener was attached cancels out, that is, at the starting position.
                private var scroll = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scroll -= dy
                    // At the top the header gets its image background and light status-bar text.
                    // Any other offset switches to a white header with dark text so the text stays
                    // readable.
                    if (scroll == 0) {
                        dark = false
                        setStatusTextBar()
                        view?.findViewById<LinearLayout>(R.id.cl_title_header)!!
                            .setBackgroundResource(R.drawable.bg_home_header_bootom_bg)
                    } else {
                        dark = true
                        setStatusTextBar()
                        view?.findViewById<LinearLayout>(R.id.cl_title_header)!!
                            .setBackgroundColor(
                                Color.parseColor(
                                    "#FFFFFF"
                                )
                            )

                    }


                }
            })
    }

    /**
     * Applies the status-bar font that matches the current dark flag. The uiKey31 event also calls
     * it to reapply that state.
     */
    private fun setStatusTextBar() {
        if (dark) {
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).init()
        }
    }

    /**
     * 显示状态布局
     */
    private fun showLoadingView() {
        view?.findViewById<RecyclerView>(R.id.rvHomeRec)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.ivLoading)?.setAnimation(loadingAnimation)
        view?.findViewById<ImageView>(R.id.ivLoading)?.visibility = View.VISIBLE
    }

    /**
     * 隐藏状态布局
     */
    private fun hideLoadingView() {
        view?.findViewById<RecyclerView>(R.id.rvHomeRec)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.ivLoading)?.visibility = View.GONE
        // Repeat count is reset before cancel so the repeating spinner animation does not restart
        // after it is cancelled.
        loadingAnimation.repeatCount = 0
        loadingAnimation.cancel()
        view?.findViewById<ImageView>(R.id.ivLoading)?.clearAnimation()
    }

    private fun load() {
        // Shows the spinner or the no-network view first. initLoad then issues its requests either
        // way, and a later response hides whichever view is showing.
        checkNetworkAndLoad()
        initLoad()
    }

    /**
     * 刷新推荐列表
     */
    fun refreshRecommendList() {
        // Removes the end-of-list footer that updateData adds once paging runs out, so a refreshed
        // list does not end with that footer.
        homeRecommendAdapter.removeAllFooterView()
        loadMoreData()
    }


    private fun loadMoreData() {
        mViewModel.getRecommendList()
    }

    private fun updateData(data: List<IuHomeRecommendEntity.ListDTO>?) {
        // A null list means the request failed. It ends whichever gesture is active, chosen by
        // isRefreshing, and shows the no-network view.
        if (data == null) {
            if (isRefreshing) {
                view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)?.finishRefresh()
            } else {
                view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)?.finishLoadMore()
            }
            setNoNetView(homeRecommendAdapter, view?.findViewById<RecyclerView>(R.id.rvHomeRec))//显示无网络
            return
        }

        if (data.isEmpty()) {
            // An empty first page shows the no-network view. An empty later page means the list is
            // exhausted, so it adds the no-more-data footer and disables load-more until the next
            // onRefresh.
            if (dataPage == 1) {
                view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)?.finishRefresh()
                setNoNetView(homeRecommendAdapter, view?.findViewById<RecyclerView>(R.id.rvHomeRec))//显示无网络
            } else {
                homeRecommendAdapter.setFooterView(getFooterView())
                view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)
                    ?.setEnableLoadMore(false)
                view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)?.finishLoadMore()
            }
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)!!.visibility =
                View.VISIBLE
            if (isRefreshing) {
                if (type == 0) {
                    initData()
                }
                // Refresh results replace the whole list; load-more results are appended in the
                // else branch.
                homeRecommendAdapter.setNewInstance(data?.toMutableList())//更新数据
                view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)?.finishRefresh()
            } else {
                homeRecommendAdapter.addData(data!!)
                view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)?.finishLoadMore()
            }
        }
    }


    private fun initData() {
    }

    override fun onRoomTypeClick(status: Int, userEntity: UserEntity, position: Int, location: IntArray) {
        // Status comes from the card's buttons: 0 follow, 1 private message, 2 follow into a room
        // with a statistics event, and 3 enter the room without one. Any other value is ignored.
        when (status) {
            0 -> { //关注
                val map = HashMap<String, String>()
                map["click"] = "首页-交友列表-关注按钮点击次数"
                StatisticsUtils.onEvent(
                    context, "4012", map
                )
                // 关注上推
                getContext()?.let {
                    // Opens the follow push-up with fixed type 1 before the follow request. The
                    // follow result comes back to the list through the SYNC_FOLLOW event and
                    // updateFollowState.
                    CcRouter.openUpPush(userEntity.uid, 1, it, userEntity.identity)
                }
                mViewModel.follow(userEntity.uid)
            }
            1 -> {//私信
                startPrivateChat(userEntity.uid, userEntity.nickname)
            }
            2 -> {
                val map = HashMap<String, String>()
                map["click"] = "首页-交友列表-跟随进房按钮点击次数"
                StatisticsUtils.onEvent(
                    context, "4012", map
                )
                goRoom(userEntity)
            }
            3 -> goRoom(userEntity)
        }
    }

    private fun goRoom(user: UserEntity) {
        // Sets the target uid before jumping so the room screen knows whom the user followed in.
        RoomJumper.targetUid = user.uid
        RoomJumper.jump(context, user.track_room.rid.toString(), StatisticsSource.SOURCE_TRACK_ROOM)
    }

    /**
     * 进入私聊
     * @param uid 对方Id
     * @param nickname 对方昵称
     */
    private fun startPrivateChat(uid: Long, nickname: String) {
        CcRouter.startPrivateChat(uid, nickname)
        // Records a private-chat statistics point for the same uid after opening the chat.
        CcRouter.sendImPoint(StatisticsSource.SOURCE_PRIVATE_CHAT, uid)
    }

    override fun addObserver() {
        super.addObserver()

        EventBus.getInstance().with(EventKeys.uiKey31, Boolean::class.java)
            .observe(this, Observer {
                setStatusTextBar()
            })
        EventBus.getInstance().with(EventKeys.uiKey34, Boolean::class.java)
            .observe(this, Observer {
                refreshRecommendList()
            })


        // The first-page and later-page keys share updateData. Which branch runs depends on
        // dataPage and isRefreshing, not on which key fired.
        EventBus.getInstance().with(mViewModel.getRecommendKey(), IuHomeRecommendEntity::class.java).observe(this, Observer {
            hideLoadingView()
            updateData(it?.list)
        })
        EventBus.getInstance().with(RoomUtils.eventName, Boolean::class.java).observe(this, Observer {
            mViewModel.quickMatch()
        })
        EventBus.getInstance().with(mViewModel.getPageRecommendKey(), IuHomeRecommendEntity::class.java)
            .observe(this, Observer {
                hideLoadingView()
                updateData(it?.list)
            })

        EventBus.getInstance().with(mViewModel.getQuickMatchKey(), HomeQuickMatchRespData::class.java)
            .observe(this, {
                // A response without a room is ignored, and the loading dialog stays up in that
                // case.
                if (it?.room != null) {
                    LoadingDialog.dismiss()
                    var data = it.room
                    RoomJumper.targetUid = data.uid
                    RoomJumper.jump(context, data.rid.toString(), StatisticsSource.SOURCE_QUICK_MATCH)
                }
            })


        EventBus.getInstance().with(EventKeys.SYNC_FOLLOW, SynchronizationFollowAndCancelEntity::class.java).observe(this, {
            updateFollowState(it.uid, it.actionType)
        })
        EventBus.getInstance().with(EventKeys.HOME_TAB_RESELECTED, Boolean::class.java).observe(this, Observer {
            // Reselecting the home tab scrolls to the top and starts a refresh only on the visible
            // instance, so hidden pages stay where they are.
            if (isVisibleHint) {
                view?.findViewById<RecyclerView>(R.id.rvHomeRec)!!.scrollToPosition(0)
                view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)!!.autoRefresh()
            }
        })

        EventBus.getInstance()
            .with(EventKeys.uiKey15, Boolean::class.java)
            .observe(
                this,
                Observer { event ->
                })


        EventBus.getInstance().with(mViewModel.getHeaderKey(), HomeHeaderEntity::class.java).observe(this, Observer {
            headerEntity = it
            headerAdapter?.setNewInstance(it.tabs)
            // Every header response also requests the current dataPage, so the list is reloaded
            // whenever the header data arrives.
            mViewModel.getPageRecommendList(dataPage)
        })

        EventBus.getInstance()
            .with(mViewModel.getRegisterGoldKey(), HomeRegisterGoldEntity::class.java)
            .observe(this, Observer {
                // A zero down_time means there is no active newcomer offer. The badge, dialog and
                // timer are only set up when time remains.
                if (it != null && it.down_time != 0L) {
                    homeRegisterGoldEntity = it
                    //显示新人得豪礼
                    if (!UserConfig.getInstance().isNewcomerShow) {
                        //弹窗
                        openNewRewardDialog()
                    }
                    UserConfig.getInstance().setNewcomerShow(true)
                    view?.findViewById<DragFrameLayout>(R.id.newcomer_reward)!!.visibility =
                        View.VISIBLE
                    var downTime = it.down_time
                    // Ticks once a second for down_time milliseconds, writes the remaining time to
                    // the badge, and on finish hides the badge and closes any open reward dialog.
                    countDownTimer = object : CountDownTimer(downTime, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            view?.findViewById<TextView>(R.id.newcomer_reward_time)?.text =
                                formatTime(millisUntilFinished)
                        }

                        override fun onFinish() {
                            view?.findViewById<DragFrameLayout>(R.id.newcomer_reward)?.visibility =
                                View.INVISIBLE
                            newComerRewardDialog?.dismissIfShowing()
                        }
                    }
                    countDownTimer?.start()
                }
            })

        EventBus.getInstance().with(mViewModel.getRewardReceivedKey(), Boolean::class.java)
            .observe(this, Observer {
                // Once the reward is received the dialog shows its received state, the badge is
                // hidden and the countdown stops, so onFinish never fires.
                if (it) {
                    newComerRewardDialog?.setRewardState(1)
                    view?.findViewById<DragFrameLayout>(R.id.newcomer_reward)!!.visibility =
                        View.INVISIBLE
                    if (countDownTimer != null) countDownTimer?.cancel()
                }
            })



        EventBus.getInstance().with(EventKeys.uiKey9, Boolean::class.java)
            .observe(this, Observer {
                // Acts only when isFastClickAllowed returns false. It opens the first card: a room
                // when its track_room type is 1, otherwise a chat with that user.
                if (!UiUtils.isFastClickAllowed()) {
                    if (homeRecommendAdapter.itemCount > 0) {
                        val data = homeRecommendAdapter.getItem(0).data
                        if (1 == data.user.track_room.type) {
                            goRoom(data.user)
                        } else {
                            CcRouter.startChatWithUser(
                                homeRecommendAdapter.getItem(0).data.user.uid,
                                StatisticsSource.SOURCE_HOME_LIST, ""
                            )
                        }
                    }

                }
            })


    }

    /**
     * 更新关注数据
     * @param uid 数据id
     * @param followState 关注状态变更
     */
    private fun updateFollowState(uid: Long, followState: Int) {
        // Updates the first item whose user uid matches and stops there. The adapter position adds
        // headerLayoutCount because the data index does not count header rows.
        val dataSize = homeRecommendAdapter.data.size
        if (dataSize > 0) {
            for (i in 0 until dataSize) {
                //数据
                val entity = homeRecommendAdapter.data[i]
                if (uid == entity.data.user.uid) {
                    entity.data.user.is_follow = followState
                    homeRecommendAdapter.notifyItemChanged(i + homeRecommendAdapter.headerLayoutCount)
                    break
                }
            }
        }
    }

    private fun showGuide() {
        EventBus.getInstance().post(EventKeys.homeGuide, 1)
    }

    private fun getFooterView(): View {
        // Inflates against the root's parent only for layout params and does not attach it; the
        // adapter adds it as a footer.
        return LayoutInflater.from(context)
            .inflate(R.layout.home_recommend_footer_no_data, rootView.parent as ViewGroup, false)
    }

    private fun formatTime(millisUntilFinished: Long): String {
        val leftTime: String
        val hour: Long
        val minute: Long
        val second: Long
        // Example: 3725000 ms gives 3725 s, hour 1, minute 2, second 5, which formats as 01:02:05.
        // Anything under one second shows 00:00:00, and hours above 99 take more digits.
        val duration = millisUntilFinished / 1000
        if (duration > 0) {
            hour = duration / 60 / 60
            minute = duration / 60 % 60
            second = duration % 60
            leftTime =
                "" + (if (hour > 9) hour.toString() + "" else "0$hour") + (if (minute > 9) ":" + minute.toString() + "" else ":0$minute") + if (second > 9) ":$second" else ":0$second"
        } else {
            leftTime = "00:00:00"
        }
        return leftTime
    }

    /**
     * 检查网络，有网络时显示加载动画，无网络时显示无网络布局
     */
    private fun checkNetworkAndLoad() {
        // Offline it shows the no-network view in place of the list; online it starts the loading
        // spinner until the first list response hides it.
        if (!NetworkUtils.isConnected()) {
            hideLoadingView()
            setNoNetView(homeRecommendAdapter, view?.findViewById<RecyclerView>(R.id.rvHomeRec))
        } else {
            showLoadingView()
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleHint = isVisibleToUser;
    }

    companion object {

        /**
         * Stores the type in the fragment's arguments bundle under
         * HomeFragment.HOME_FRAGMENT_TYPE.
         */
        fun getInstance(type: Int): HomeRecommendFragment {
            val fragment = HomeRecommendFragment()
            val bundle = Bundle()
            bundle.putInt(HomeFragment.HOME_FRAGMENT_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
