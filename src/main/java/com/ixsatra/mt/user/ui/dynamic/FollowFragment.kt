/*
 * Shows a paged list of followed users, or a friends list when showType is 3, with
 * pull-to-refresh, load-more and a dismissible recommendation panel. Page requests go out through
 * the view model with pageIndex. Results come back over EventBus under the view model's followKey:
 * the observer copies them into followList and posts refreshRunnable, whose onDataLoaded replaces
 * or appends the adapter data and ends the refresh or load-more state. Follow and unfollow actions
 * from both adapters share one FollowCallback, which calls requestFollowPage with the row
 * position, and the FOLLOW_STATUS_CHANGED observer then redraws that row. Hiding the
 * recommendation panel slides it away and stretches the no-data view to full height.
 */
package com.ixsatra.mt.user.ui.dynamic

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AbstractCommonStateFragment
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.RoomJumper
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.widget.DefaultFooter
import com.ixsatra.mt.common.widget.DefaultHeader
import com.ixsatra.mt.common.widget.NoDataRecyclerView
import com.ixsatra.mt.common.widget.dialog.CommonTipsDialog
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.FollowListEntity
import com.ixsatra.mt.user.ui.adapter.FollowAdapter
import com.ixsatra.mt.user.ui.adapter.RecommendAdapter
import com.ixsatra.mt.user.ui.follow.FollowCallback
import com.ixsatra.mt.user.utils.LoadAnimUtils
import com.ixsatra.mt.user.widget.FollowSmartRefreshLayout

class FollowFragment : AbstractCommonStateFragment<FollowViewModel>() {
    private var adapter: FollowAdapter? = null // 变量，存储关注适配器
    private var rvRecommendList // 变量，存储推荐列表的RecyclerView
            : RecyclerView? = null
    private var rvFollowList // 变量，存储关注列表的自定义RecyclerView
            : NoDataRecyclerView? = null
    private var smartRefreshLayout // 变量，存储SmartRefreshLayout布局
            : FollowSmartRefreshLayout? = null
    private var ivCloseRecommendList // 变量，存储关注列表关闭推荐列表的图标
            : ImageView? = null
    private var llNoData // 变量，存储数据为空布局
            : LinearLayout? = null
    private var rlRecommend // 变量，存储推荐布局
            : RelativeLayout? = null
    /**
     * Set to true only by hideRecommendList and never reset here, so it gates both the slide
     * animation and the value the touch listener returns.
     */
    private var isHideDialog = false // 变量，判断推荐列表是否已隐藏
    /**
     * One-based page number. Refresh resets it to 1 and load-more increments it before the
     * request, and onDataLoaded reads it to choose between replacing and appending, so it must
     * still hold the requested page when the result arrives.
     */
    private var pageIndex = 1 // 变量，存储页码
    private var recommendAdapter // 变量，存储推荐适配器
            : RecommendAdapter? = null
    private var followBean // 变量，存储关注列表对象
            : FollowListEntity.FollowBean? = null
    /**
     * Read in initViewsAndAdapters, initTitleBarView and loadFollowList, so getIntentData must
     * fill it before initView runs.
     */
    private var showType = 0 // 变量，存储进入关注的类型，3=好友

    override fun getLayoutResId(): Int {
        return R.layout.dynamic_activity_follow_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        showSuccess()
        initWidgets() //初始化所有布局以及适配器
        loadFollowList() //加载动态关注列表数据
    }

    override fun getIntentData(bundle: Bundle) {
        super.getIntentData(bundle)
        // Bundle.getInt gives 0 when the "showType" key is missing, which falls through to the
        // plain follow request and adapter type 1.
        showType = bundle.getInt("showType")
    }

    /**
     * 关注
     */
    private fun loadFollowList() {
        // Only type 3 uses the view model's unfollow call; every other type uses follow. Both get
        // the page number as a string and answer through the followKey observer.
        if (showType == 3) {
            mViewModel!!.unfollow(pageIndex.toString())
        } else {
            mViewModel!!.follow(pageIndex.toString())
        }
    }

    /**
     * 初始化所有布局以及适配器
     */
    private fun initWidgets() {
        initViewsAndAdapters()
    }

    private var ivLoad: ImageView? = null
    private fun initViewsAndAdapters() {
        rvFollowList = getViewById(R.id.rv_list_follow) as NoDataRecyclerView?
        rlRecommend = getViewById(R.id.rl_recommend) as RelativeLayout?
        llNoData = getViewById(R.id.ll_nodata) as LinearLayout?
        initSmartRefreshLayout() //初始化SmartRefreshLayout
        ivLoad = getViewById(R.id.iv_loads) as ImageView?
        adapter = FollowAdapter(activity, mViewModel)
        // The adapter gets type 1 for every showType except 3, so types 0 and 2 share the same row
        // display.
        adapter!!.showType = 1
        if (showType == 3) {
            adapter!!.showType = 3
        }
        // 关注列表
        rvFollowList?.layoutManager = LinearLayoutManager(activity)
        rvFollowList?.setAdapter(adapter)

        //关注推荐列表数据
        rvRecommendList = getViewById(R.id.rv_list_recommend) as RecyclerView?
        recommendAdapter = RecommendAdapter(activity)
        rvRecommendList?.layoutManager = LinearLayoutManager(activity)
        rvRecommendList?.setAdapter(recommendAdapter)
        // 推荐列表的刷新频繁导致闪烁，用来解决该问题
        rvRecommendList?.itemAnimator!!.setChangeDuration(0)
        ivCloseRecommendList = getViewById(R.id.iv_close_recommend_list) as ImageView?
        ivLoad?.setAnimation(LoadAnimUtils.getLoadingAnimation(activity)) //设置加载动画
        initListeners() //监听事件
        initTitleBarView()
    }

    private fun initTitleBarView() {
        val tvFollow = getViewById<View>(R.id.tv_follow)
        val mIuTitleBar = getViewById<View>(R.id.title_bar)
        // Types 2 and 3 hide tv_follow and show a title bar whose back button finishes the host
        // activity; all other types show tv_follow and remove the bar from layout.
        if (showType == 2 || showType == 3) {
            tvFollow.visibility = View.INVISIBLE
            mIuTitleBar.visibility = View.VISIBLE
            val tvTitle = mIuTitleBar.findViewById<TextView>(R.id.tv_iubar_title)
            tvTitle.text = "关注"
            if (showType == 3) {
                tvTitle.text = "好友列表"
            }
            mIuTitleBar.findViewById<View>(R.id.iv_iubar_left_btn).setOnClickListener { v ->
                if (ClickUtils.isFastClick(v)) return@setOnClickListener
                activity!!.finish()
            }
        } else {
            tvFollow.visibility = View.VISIBLE
            mIuTitleBar.visibility = View.GONE
        }
    }

    private val handler = Handler()

    /**
     * Delays redraws until 200 ms after a result. Removing its own callbacks also drops any later
     * post still queued: if two results arrive 100 ms apart, the first run shows the latest
     * followList and the second post never fires.
     */
    private val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            onDataLoaded() // 刷新数据
            handler.removeCallbacks(this) // 移除当前Runnable
        }
    }

    private fun initListeners() {
        // 主播列表点击监听
        adapter!!.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick(view!!)) return@setOnItemClickListener
            // The tapped row is kept in followBean. Online values 2 and 3 set RoomJumper's anchor
            // and enter the tracked room by rid; every other value opens a private chat with the
            // user.
            followBean = adapter.getItem(position) as FollowListEntity.FollowBean?
            if (followBean!!.online == 2 || followBean!!.online == 3) { //房间冻结、靓号不可进入房间
                RoomJumper.anchorUid = followBean!!.uid
                RoomJumper.enterRoom(activity, followBean!!.track_room.rid.toString() + "")
            } else {
                CcRouter.startPrivateChat(followBean!!.uid, followBean!!.nickname)
            }
        }

        // 关注列表的关注
        adapter!!.addChildClickViewIds(R.id.tv_follow_status)
        // Shared by the follow list and the recommendation list, so the position passed back is
        // relative to whichever adapter raised it.
        val followCallback = object : FollowCallback {
            override fun onFollowClick(bean: FollowListEntity.FollowBean, position: Int) { //取消关注提示弹框
                showFollowDialog(bean, position)
            }

            override fun onUserAction(
                position: Int,
                uid: Long,
                nickname: String,
                isFollowTag: String
            ) {
                // A row tagged as mutually followed or followed asks for confirmation before
                // unfollowing with code "2"; any other tag sends a follow request with code "1" at
                // once.
                if ("已互关" == isFollowTag || "已关注" == isFollowTag) {
                    showCancelFollowDialog(uid, position, nickname)
                } else {
                    operateType = "1"
                    mViewModel!!.requestFollowPage(EventKeys.FOLLOW_STATUS_CHANGED, uid, position, "1")
                }
            }
        }

        // 主播推荐列表的关注
        recommendAdapter!!.setFollowCallback(followCallback)
        adapter!!.setFollowCallback(followCallback)

        // 关闭推荐列表
        ivCloseRecommendList!!.setOnClickListener {
            hideRecommendList() //隐藏推荐列表
        }
    }

    /**
     * 初始化SmartRefreshLayout刷新
     */
    private fun initSmartRefreshLayout() {
        smartRefreshLayout = getViewById(R.id.srl_follow) as FollowSmartRefreshLayout?
        smartRefreshLayout?.setRefreshHeader(DefaultHeader(activity)) //设置刷新头部
        smartRefreshLayout?.setRefreshFooter(DefaultFooter(activity)) //设置加载尾部
        smartRefreshLayout?.setEnableRefresh(true) //是否启用下拉刷新功能
        smartRefreshLayout?.setEnableLoadMore(true) //是否启用上拉加载功能
        smartRefreshLayout?.setEnableAutoLoadMore(false) //启用列表惯性滑动到底部时自动加载更多
        smartRefreshLayout?.setEnableOverScrollBounce(false) //启用越界回弹
        smartRefreshLayout?.f(false)

        //刷新
        smartRefreshLayout?.setOnRefreshListener(OnRefreshListener {
            pageIndex = 1
            loadFollowList() //加载动态关注列表数据
        })

        //加载
        smartRefreshLayout?.setOnLoadMoreListener(OnLoadMoreListener {
            // The page grows before the request, so the first load-more after a refresh asks for
            // page 2.
            pageIndex += 1
            loadFollowList() //加载动态关注列表数据
        })
        // Hides the recommendations on any touch. It returns true only for the touch that performs
        // the hide and false once the panel is already hidden.
        smartRefreshLayout?.setOnDispatchTouchLinstener {
            val isFirst = isHideDialog
            hideRecommendList() //隐藏推荐列表
            !isFirst
        }
    }

    private val followList: MutableList<FollowListEntity.FollowBean> =
        ArrayList()

    /**
     * 刷新数据
     */
    fun onDataLoaded() {
        ivLoad!!.clearAnimation()
        ivLoad!!.visibility = View.GONE
        // An empty first page ends both loading states and shows the no-data view. The branch
        // below still runs, so page 1 also clears the adapter.
        if (followList.isEmpty() && pageIndex == 1) { //首页无数据
            smartRefreshLayout!!.finishRefresh()
            smartRefreshLayout!!.finishLoadMore()
            if (pageIndex == 1) llNoData!!.visibility = View.VISIBLE
        }
        // Page 1 replaces the adapter contents and a later page appends to them; each path ends
        // its own loading indicator with success.
        if (pageIndex == 1) {
            adapter!!.data.clear()
            smartRefreshLayout!!.finishRefresh(true)
        } else {
            smartRefreshLayout!!.finishLoadMore(true)
        }
        // The friends list returns early, so its recommendation data is left in place.
        if (showType == 3) {
            adapter!!.addData(followList)
            return
        }
        adapter!!.addData(followList)
        // For every other type, recommendation rows are cleared after each follow-list load.
        recommendAdapter!!.data.clear()
    }

    private var followListEntity: FollowListEntity? = null
    private var operateType: String? = null
    override fun addObserver() {
        EventBus.getInstance().with<FollowListEntity>(mViewModel!!.followKey, FollowListEntity::class.java)
            .observe(this, Observer<FollowListEntity> { followListEntity ->
                followList.clear()
                // The entity must not be null, because the non-null assertion throws. followList
                // is a copy of the latest page, not the accumulated list.
                followList.addAll(followListEntity!!.follow)
                handler.postDelayed(refreshRunnable, 200)
            })

        EventBus.getInstance().with<Int>(EventKeys.FOLLOW_STATUS_CHANGED, Int::class.java)
            .observe(this, Observer<Int> { integer ->
                val bean =
                    adapter!!.data?.get(integer)!!
                // The event carries a row position into adapter.data; a position outside the list
                // makes get throw. A row whose is_follow is 0 hides the no-data view, otherwise
                // isFollowed is set, and then only that row is redrawn.
                if (bean.is_follow == 0) { //当前变成关注状态，立即隐藏无数据显示
                    clickDismissFollow = true
                    llNoData!!.visibility = View.GONE
                } else {
                    clickDismissFollow = false
                    isFollowed = true
                }
                adapter!!.updateItem( // 刷新列表数据
                    integer
                )
            })
    }

    /**
     * 记录点击关注后隐藏了无数据显示
     */
    private var clickDismissFollow = false

    /**
     * 记录列表中是否已有关注
     */
    private var isFollowed = false

    /**
     * 初始化沉浸式状态栏
     */
    override fun initImmersionBar() {
        // Dark status-bar icons on the primary colour, with the content fitted below the system
        // bars.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.iu_color_primary)
            .init()
    }

    override fun pageReload() {}

    /***
     * 隐藏推荐列表（带位移动画）
     */
    private fun hideRecommendList() {
        // Runs at most once per fragment instance, because isHideDialog is never cleared here.
        if (isHideDialog) return
        val layout = ivCloseRecommendList!!.parent as ViewGroup
        val objectAnimator =
            ObjectAnimator.ofFloat(layout, "translationY", layout.height.toFloat())
        objectAnimator.duration = 300
        objectAnimator.start()
        isHideDialog = true
        // With the panel gone, the no-data view is allowed to fill its parent.
        setNotaHeight(true)
    }

    private var isRefresh = false
    //当列表数据为空扩大无数据背景显示区域
    fun setNotaHeight(visible: Boolean) {
        // Screen height comes from the default display. Without an attached activity, point stays
        // 0,0, so height is 0.
        val context = context as Activity?
        var display: Display? = null
        if (context != null) {
            display = context.windowManager?.defaultDisplay
        }
        val point = Point()
        display?.getSize(point)
        val height = point.y
        // The true branch only sets MATCH_PARENT and does not use the measured screen height.
        if (visible) {
            val layoutParams = llNoData!!.layoutParams
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            llNoData!!.layoutParams = layoutParams
        } else {
            // The recommendation panel's height is known only after layout, so the sizing waits
            // for a global layout pass.
            rlRecommend!!.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener stays registered, and isRefresh limits the resize to the first
                    // layout pass that reaches it.
                    if (!isRefresh) {
                        val layoutParams = llNoData!!.layoutParams
                        // Example: screen height 1920, SizeUtils.dp2px(48f) = 144, rlRecommend height 600,
                        // statusHeight 72 gives a no-data height of 1104.
                        layoutParams.height =
                            height - SizeUtils.dp2px(48f) - rlRecommend!!.height - statusHeight
                        llNoData!!.layoutParams = layoutParams
                        isRefresh = true
                    }
                }
            })
        }
    }

    private fun showCancelFollowDialog(uid: Long, position: Int, nickname: String?) {
        // Dismissal on click is enabled, so confirm closes the dialog without an explicit dismiss.
        CommonTipsDialog.MessageDialogBuilder(activity)
            .setTitle(null)
            .setHighlight(true)
            .setUserName("@" + nickname)
            .setMessage(
                context!!.getString(
                    R.string.room_live_user_info_dialog_message,
                    nickname
                )
            )
            .setCancelText(context!!.getString(R.string.common_cancel))
            .setDismissOnClick(true)
            .setConfirmText(context!!.getString(R.string.common_confirm))
            .setListener(object : CommonTipsDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    operateType = "2"
                    // Code "2" is the unfollow request; the result comes back as a
                    // FOLLOW_STATUS_CHANGED event carrying this position.
                    mViewModel!!.requestFollowPage(EventKeys.FOLLOW_STATUS_CHANGED, uid, position, "2")
                }

                override fun onCancel(dialog: BaseDialog) {
                    dialog.dismiss()
                }
            })
            .show()
    }

    /**
     * 显示取消关注弹框
     *
     * @param item
     * @param position
     */
    fun showFollowDialog(item: FollowListEntity.FollowBean, position: Int) {
        val anchorCardDialog =
            DynamicCommonDialog.Builder(
                activity
            )
        anchorCardDialog.setTopIcon(R.mipmap.ic_dynamic_cancle_follow)
        anchorCardDialog.setTopText("取消关注")
        anchorCardDialog.setTitleRes(R.color.color_ff7747)
        anchorCardDialog.setClickListener(object : DynamicCommonDialog.DialogClickListener {

            // The top action opens a second confirmation and closes the card dialog straight away,
            // so only the confirmation stays on screen.
            override fun onTopClick() {
                CommonTipsDialog.MessageDialogBuilder(activity)
                    .setMessage("确认不在关注@" + item.nickname + "了吗？")
                    .setListener(object : CommonTipsDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog) {
                            // Sends the same unfollow code as showCancelFollowDialog but leaves
                            // operateType unchanged.
                            mViewModel!!.requestFollowPage(
                                EventKeys.FOLLOW_STATUS_CHANGED,
                                item.uid,
                                position,
                                "2"
                            )
                            dialog.dismiss()
                        }

                        override fun onCancel(dialog: BaseDialog) {
                            dialog.dismiss()
                        }
                    })
                    .show()
                anchorCardDialog.dialog.dismiss()
            }

            // The bottom action sends the user's uid to the report route and closes the card.
            override fun onBottomClick() {
                CcRouter.reportUser(item.uid)
                anchorCardDialog.dialog.dismiss()
            }
        })
        anchorCardDialog.show()
    }

}
