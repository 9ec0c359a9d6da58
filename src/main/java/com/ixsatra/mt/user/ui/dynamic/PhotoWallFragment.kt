/*
 * Shows a three-column grid of photo wall items with pull-to-refresh and load-more. First-page
 * requests pass the view model's statusKey and later pages pass extraKey, and the EventBus
 * observers registered in addObserver send replies on each key to a handler that either replaces
 * or appends the adapter data. nextPage is the shared paging state: it is reset to 2 after a
 * first-page reply and advanced after each non-empty extra page. Bus events can also force a
 * reload, or a scroll to top plus refresh while the fragment is marked visible.
 */
package com.ixsatra.mt.user.ui.dynamic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AbstractCommonStateFragment
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.widget.DefaultFooter
import com.ixsatra.mt.common.widget.DefaultHeader
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.PhotoWallEntity
import com.ixsatra.mt.user.ui.dynamic.adapter.PhotoWallAdapter
import com.ixsatra.mt.user.utils.UserEventKeys

class PhotoWallFragment : AbstractCommonStateFragment<SquareViewModel>(), OnRefreshLoadMoreListener {

    /**
     * Read from the arguments and stored as the root view's tag in initView.
     */
    private var type: Int = 0

    /**
     * Set only by setUserVisibleHint; it gates handleScrollToTop so that only the visible fragment
     * reacts to the scroll-to-top event.
     */
    private var isShow: Boolean = false//是否可见

    private var srlPhotoWall: SmartRefreshLayout? = null
    private var rvPhotoWall: RecyclerView? = null
    val adapter = PhotoWallAdapter(R.layout.dynamic_photo_wall_item)
    /**
     * Page number for the next load-more request; for example, a refresh sets it to 2 and one
     * non-empty extra page moves it to 3.
     */
    private var nextPage: Int = 1

    companion object {
        const val DYNAMIC_TYPE = "dynamic_type_photo_wall"

        @JvmStatic
        fun getInstance(type: Int): PhotoWallFragment = PhotoWallFragment().apply {
            arguments = Bundle().apply {
                putInt(DYNAMIC_TYPE, type)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_photo_wall

    override fun getIntentData(bundle: Bundle) {
        super.getIntentData(bundle)
        // Falls back to -1 when the argument is absent.
        type = bundle.getInt(DYNAMIC_TYPE, -1)
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        getViewById<View>(R.id.root).tag = type
        srlPhotoWall = getViewById(R.id.srl_photo_wall)
        rvPhotoWall = getViewById(R.id.rv_photo_wall)
        rvPhotoWall?.layoutManager = GridLayoutManager(activity, 3)
        rvPhotoWall?.adapter = adapter
        srlPhotoWall?.setOnRefreshLoadMoreListener(this)
        srlPhotoWall?.setRefreshHeader(DefaultHeader(activity))
        srlPhotoWall?.setRefreshFooter(DefaultFooter(activity))
        // Requests page 1 as soon as the views and listeners are in place.
        initData()
    }

    override fun addObserver() {
        super.addObserver()
        EventBus.getInstance().getObservable(mViewModel?.statusKey, PhotoWallEntity::class.java)
            .observe(this) { entity -> handleDataLoaded(entity) }
        EventBus.getInstance().getObservable(UserEventKeys.RELOAD_PHOTO_WALL, Boolean::class.java)
            .observe(this) { isReload ->
                handleReloadEvent(isReload)
            }
        EventBus.getInstance().getObservable(mViewModel?.extraKey, PhotoWallEntity::class.java)
            .observe(this) { entity ->
                handleMoreData(entity)
            }
        EventBus.getInstance().getObservable(EventKeys.SCROLL_TO_TOP_AND_REFRESH, Boolean::class.java)
            .observe(this) { isScroll ->
                handleScrollToTop(isScroll)
            }
    }

    private fun handleDataLoaded(entity: PhotoWallEntity?) {
        // Called on both branches so the refresh header stops even when no data comes back.
        srlPhotoWall?.finishRefresh()
        if (entity != null) {
            adapter.setNewInstance(entity.data as MutableList<PhotoWallEntity.Data>)
            // Page 1 has just loaded, so the next load-more asks for page 2; load-more is
            // re-enabled because an earlier empty page may have turned it off.
            nextPage = 2
            srlPhotoWall?.setEnableLoadMore(true)
        } else {
            adapter.setNewInstance(null)
            setNoDataView(adapter, rvPhotoWall)
        }
        // Drops any "no more data" footer left by handleMoreData, so a fresh first page does not
        // keep it.
        adapter.removeAllFooterView()
    }

    private fun handleReloadEvent(isReload: Boolean?) {
        if (isReload == true) {
            getData()
        }
    }

    private fun handleMoreData(entity: PhotoWallEntity?) {
        val data = entity?.data
        // A null reply or an empty list both end paging.
        if (entity == null || data?.size == 0) {
            // No more pages: show the "no more data" footer and stop loading more
            val view = LayoutInflater.from(context).inflate(R.layout.footer_no_photo_wall_data, rootView.parent as ViewGroup, false)
            adapter.setFooterView(view)
            srlPhotoWall?.setEnableLoadMore(false)
        } else {
            adapter.addData(entity.data as MutableList<PhotoWallEntity.Data>)
            // Advances only after a page that actually had data.
            nextPage++
        }
        // Always stops the footer's loading state, whichever branch ran.
        srlPhotoWall?.finishLoadMore()
    }

    private fun handleScrollToTop(isScroll: Boolean?) {
        if (isShow) {
            rvPhotoWall?.smoothScrollToPosition(0)
            // autoRefresh triggers onRefresh, which reloads page 1 through getData.
            srlPhotoWall?.autoRefresh()
        }
    }

    private fun initData() {
        getData()
    }

    private fun getData() {
        // Always page 1 under statusKey, so refreshes and reload events restart the list from the
        // top.
        mViewModel?.loadPage(mViewModel?.statusKey, 1)
    }

    private fun getMoreData() {
        // Uses extraKey so the reply goes to handleMoreData and is appended instead of replacing
        // the list.
        mViewModel?.loadPage(mViewModel?.extraKey, nextPage)
    }

    override fun pageReload() {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getMoreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isShow = isVisibleToUser
    }
}
