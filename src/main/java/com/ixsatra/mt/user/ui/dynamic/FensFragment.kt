/*
 * Shows a paged list of fans with pull-to-refresh and load-more, and lets the user open a fan's
 * room or chat, or follow and unfollow them. onResume and pull-to-refresh set pageIndex to 1, and
 * load-more increments it; each then asks mViewModel.requestDynamicList for that page. The result
 * arrives later on the EventBus under mViewModel.listKey and is copied into followList.
 * refreshFollowList then runs 100 ms later on the handler and either replaces the rows for page 1
 * or appends them for later pages. Follow changes go out under EventKeys.key191, and key191 events
 * update a row's status in the adapter.
 */
package com.ixsatra.mt.user.ui.dynamic

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.ixsatra.mt.common.widget.dialog.MessageDialog
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.FollowListEntity
import com.ixsatra.mt.user.model.entity.FollowListEntity.FollowBean
import com.ixsatra.mt.user.ui.adapter.FollowAdapter
import com.ixsatra.mt.user.ui.follow.FollowCallback
import com.ixsatra.mt.user.utils.LoadAnimUtils
import com.ixsatra.mt.user.widget.FollowSmartRefreshLayout

class FensFragment : AbstractCommonStateFragment<FollowViewModel>() {

    private var recyclerView: NoDataRecyclerView? = null
    private var smartRefreshLayout: FollowSmartRefreshLayout? = null
    private lateinit var followAdapter: FollowAdapter
    /**
     * Holds "1" when a follow request is sent and "2" when an unfollow is confirmed;
     * requestFollowPage receives it as its last argument.
     */
    private var actionType // 1 增加  2 取消
            : String? = null

    private var selectedFollow: FollowBean? = null
    private var baseDialog: BaseDialog? = null

    /**
     * Read from the bundle in getIntentData, but the adapter's showType is set to the fixed value
     * 2 instead.
     */
    private var showType = 0

    private var loadImage: ImageView? = null

    private var followListEntity: FollowListEntity? = null
    /**
     * Always true, so the touch-dispatch listener always returns false.
     */
    private val hideDialog = true

    /**
     * 页码
     */
    private var pageIndex = 1

    override fun getLayoutResId(): Int {
        return R.layout.dynamic_activity_fens_list
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        showSuccess()
        initViews()
    }


    override fun onResume() {
        super.onResume()
        // Reloads the list from page 1.
        pageIndex = 1
        requestFollowPage()
    }

    override fun pageReload() {

    }

    override fun getIntentData(bundle: Bundle) {
        super.getIntentData(bundle)
        showType = bundle.getInt("showType")
    }

    /**
     * 请求 关注列表
     */
    private fun requestFollowPage() {
        // The page number goes out as a string, and nothing is returned here; the list changes
        // only when the listKey observer in addObserver fires.
        mViewModel.requestDynamicList(pageIndex.toString())
    }


    private fun initViews() {
        bindViews()
    }


    private fun onTouchDispatched() {
    }


    private fun bindViews() {
        recyclerView = getViewById(R.id.rv_list_follow) as NoDataRecyclerView?
        loadImage = getViewById(R.id.iv_loads) as ImageView?
        initSmartRefreshLayout()
        followAdapter = FollowAdapter(activity, mViewModel)
        followAdapter.showType = 2
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = followAdapter
        recyclerView?.itemAnimator = null
        initAdapterListeners()
        initTitleBarView()
        // The loading animation keeps running until refreshFollowList handles a page-1 result,
        // which clears it and hides the image.
        loadImage?.setAnimation(
            LoadAnimUtils.getLoadingAnimation(activity)
        )
    }

    private fun initTitleBarView() {
        getViewById<View>(R.id.tv_follow)
        val titleBarView: View = getViewById(R.id.title_bar)
        titleBarView.visibility = View.VISIBLE
        (titleBarView.findViewById<View>(R.id.tv_iubar_title) as TextView).text = "粉丝"
        titleBarView.findViewById<View>(R.id.iv_iubar_left_btn)
            .setOnClickListener { activity!!.finish() }
    }

    /**
     * 注册item 点击事件
     */
    private fun initAdapterListeners() {
        // Registers the status view as a child click target; the follow and unfollow actions reach
        // this fragment through the FollowCallback below.
        followAdapter.addChildClickViewIds(R.id.tv_follow_status)
        followAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick(view)) return@setOnItemClickListener
            selectedFollow = adapter.getItem(position) as FollowBean
            // Online values 2 and 3 set RoomJumper.targetUid and enter the room given by
            // track_room.rid; any other value opens a private chat with the uid and nickname.
            if (selectedFollow!!.online == 2 || selectedFollow!!.online == 3) {
                RoomJumper.targetUid = selectedFollow?.uid
                RoomJumper.enterRoom(activity, selectedFollow?.track_room!!.rid.toString() + "")
            } else {
                CcRouter.startPrivateChat(selectedFollow!!.uid, selectedFollow!!.nickname)
            }
        }
        val followCallback: FollowCallback = object : FollowCallback {
            override fun onFollowClick(
                followBean: FollowBean,
                position: Int
            ) {
            }

            // A status of "已关注" or "已互关" asks for confirmation before unfollowing; any other
            // status sends a follow request at once with actionType "1". The type value is passed
            // on as the dialog's position argument and then to requestFollowPage.
            override fun onUserAction(type: Int, uid: Long, nickname: String, status: String) {
                if (status == "已关注" || status == "已互关") {
                    showCancelFollowDialog(uid, type, nickname)
                } else {
                    actionType = "1"
                    mViewModel.requestFollowPage(EventKeys.key191, uid, type, actionType!!)
                }
            }
        }
        followAdapter.setFollowCallback(followCallback)
    }

    /**
     * 初始化下拉刷新控件
     */
    private fun initSmartRefreshLayout() {
        smartRefreshLayout = getViewById(R.id.srl_follow) as FollowSmartRefreshLayout?
        smartRefreshLayout?.setRefreshHeader(DefaultHeader(activity))
        smartRefreshLayout?.setRefreshFooter(DefaultFooter(activity))
        smartRefreshLayout?.setEnableRefresh(true)
        smartRefreshLayout?.setEnableLoadMore(true)
        // With auto load-more off, the next page loads only when the user pulls up past the end.
        smartRefreshLayout?.setEnableAutoLoadMore(false)
        smartRefreshLayout?.setEnableOverScrollBounce(false)
        smartRefreshLayout?.f(false)
        // Resetting to page 1 makes refreshFollowList clear the old rows before it adds the new
        // ones.
        smartRefreshLayout?.setOnRefreshListener(OnRefreshListener { refreshLayout ->
            pageIndex = 1
            mViewModel.requestDynamicList(pageIndex.toString())
        })
        // The counter rises before the request, so after pages 1 and 2 have loaded, the next
        // pull-up sends "3".
        smartRefreshLayout?.setOnLoadMoreListener(OnLoadMoreListener { refreshLayout ->
            pageIndex++
            mViewModel.requestDynamicList(pageIndex.toString())
        })
        // Runs onTouchDispatched, which does nothing, and returns the negation of hideDialog.
        smartRefreshLayout?.setOnDispatchTouchLinstener {
            val hide = hideDialog
            onTouchDispatched()
            !hide
        }
    }

    /**
     * 显示取消关注对话框
     */
    private fun showCancelFollowDialog(uid: Long, position: Int, name: String) {
        // With dismissOnClick set, confirming sends the unfollow with actionType "2" under key191,
        // and the result comes back through the key191 observer.
        MessageDialog.MessageDialogBuilder(activity)
            .setTitle(null)
            .setHighlight(true)
            .setHighlightText("@$name")
            .setMessage(
                context!!.getString(
                    R.string.room_live_user_info_dialog_message,
                    name
                )
            )
            .setCancelText(context!!.getString(R.string.common_cancel))
            .setDismissOnClick(true)
            .setConfirmText(context!!.getString(R.string.common_confirm))
            .setListener(object : MessageDialog.MessageListener {
                override fun onConfirm(dialog: BaseDialog) {
                    actionType = "2"
                    mViewModel.requestFollowPage(EventKeys.key191, uid, position, actionType!!)
                }

                override fun onCancel(dialog: BaseDialog) {
                    dialog.dismiss()
                }
            })
            .show()
    }


    /**
     * Holds only the most recent page from the event, and it is replaced on each delivery, so the
     * adapter keeps the full list.
     */
    private val followList = mutableListOf<FollowBean>()

    /**
     * For page 1 with no rows, it clears the adapter and shows the empty view. For page 1 with
     * rows, it clears and then appends them. For any later page, it only finishes load-more and
     * appends, so an empty page 2 adds nothing.
     */
    fun refreshFollowList() {
        if (followList.isEmpty() && pageIndex == 1) {
            followAdapter.data.clear()
            followAdapter.notifyDataSetChanged()
            // Shows the no-data image and message inside the list when there are no fans at all.
            setEmptyView(
                followAdapter,
                recyclerView,
                R.mipmap.ic_status_no_data,
                "你还没有粉丝哦~",
                0
            )
            loadImage!!.clearAnimation()
            loadImage!!.visibility = View.GONE
            smartRefreshLayout!!.finishRefresh()
            return
        }
        if (pageIndex == 1) {
            followAdapter.data.clear()
            smartRefreshLayout!!.finishRefresh()

            loadImage!!.clearAnimation()
            loadImage!!.visibility = View.GONE
        } else {
            smartRefreshLayout!!.finishLoadMore()
        }
        followAdapter.addData(followList)
    }

    /**
     * 抽离用于刷新列表的函数
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            refreshFollowList()
            // Removes any further post of this runnable still pending. If events arrive at 0 ms
            // and 50 ms, the run at 100 ms already sees the second list, and the post due at 150
            // ms is dropped.
            handler.removeCallbacks(this)
        }
    }

    /**
     * Created without a looper, so it uses the looper of the thread that builds the fragment.
     */
    private val handler = Handler()

    override fun addObserver() {
        // Each delivery replaces followList with entity.follow and schedules a single delayed
        // refresh. Observing with this fragment as owner ties the subscription to its lifecycle.
        EventBus.get().with(mViewModel.listKey, FollowListEntity::class.java)
            .observe(this, Observer { entity ->
                followList.clear()
                followList.addAll(entity!!.follow)
                handler.postDelayed(refreshRunnable, 100)
            })
        // The Int carried under key191 is passed to updateFollowStatus, so the row changes only
        // after the view model reports the result.
        EventBus.get().with(EventKeys.key191, Int::class.java)
            .observe(this, Observer<Int> { followAdapter.updateFollowStatus(it) })
    }

    override fun initImmersionBar() {
        // Sets dark status-bar icons on the primary colour and makes the layout fit the system
        // windows.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.iu_color_primary)
            .init()
    }
}
