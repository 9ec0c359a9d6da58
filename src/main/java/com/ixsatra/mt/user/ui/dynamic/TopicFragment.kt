/*
 * Shows a paged, pull-to-refresh list of topics of one type and opens a detail sub-page when an
 * item is tapped. The type is read from the argument bundle by getIntentData. View setup wires the
 * refresh layout and adapter, then asks the view model for page 0. Lists arrive through the event
 * bus under the view model's deleteKey and go to updateData, which uses page and isRefresh (set by
 * onRefresh and onLoadMore) to decide whether to replace or append. A second bus event scrolls to
 * the top and refreshes.
 */
package com.ixsatra.mt.user.ui.dynamic

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AbstractCommonStateFragment
import com.ixsatra.mt.common.base.SubPageActivity
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.widget.DefaultFooter
import com.ixsatra.mt.common.widget.DefaultHeader
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.TopicEntity
import com.ixsatra.mt.user.ui.dynamic.adapter.TopicAdapter
import kotlinx.android.synthetic.main.fragment_topic.*

class TopicFragment : AbstractCommonStateFragment<SquareViewModel>(), OnRefreshLoadMoreListener {

    companion object {
        /**
         * The argument key must match the one getIntentData reads back.
         */
        fun getInstance(type: Int): TopicFragment {
            val fragment = TopicFragment()
            val bundle = Bundle()
            bundle.putInt(
                "dynamic_type_find",
                type
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    private var topicAdapter: TopicAdapter? = null
    // Zero-based page index: onRefresh resets it to 0, onLoadMore raises it before requesting, and
    // updateData lowers it again when a load-more fails.
    private var page = 0
    // Tells updateData whether an incoming list replaces the adapter contents or is appended to
    // them.
    private var isRefresh = false
    // Stays -1 when no type argument was supplied.
    private var type = -1
    override
    fun getLayoutResId(): Int {
        return R.layout.fragment_topic
    }

    override
    fun pageReload() {
        srlTopic?.autoRefresh()
    }

    private fun initViewInFragmentKotlin() {
        topicFragmentRoot?.setTag(type)
        srlTopic?.let {
            it.setOnRefreshLoadMoreListener(this)
            it.setRefreshHeader(DefaultHeader(activity))
            it.setRefreshFooter(DefaultFooter(activity))
        }
        topicAdapter = TopicAdapter(R.layout.fragment_topic_item_view)
        rvTopic?.let {
            it.setLayoutManager(LinearLayoutManager(context))
            it.setHasFixedSize(true)
            it.setAdapter(topicAdapter)
        }
        topicAdapter?.setOnItemClickListener { adapter, view, i -> onItemClick(adapter, view, i) }
        // The first request leaves isRefresh false, so its result goes through the load-more
        // branches and is appended to the empty adapter.
        mViewModel.loadTopicList(page)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The position indexes the adapter's own data, and the cast expects every item to be a
        // TopicEntity.
        val entity = adapter.data[i] as TopicEntity
        SubPageActivity.startSubPageActivity(context, TopicDetailFragment().javaClass, bundleOf("topicId" to entity.id))
    }

    override
    fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        initViewInFragmentKotlin()
    }

    override
    fun addObserver() {
        super.addObserver()
        EventBus.getInstance()
            .get(
                mViewModel.deleteKey, List::class.java
            )
            .observe(this) { o ->
                onListChanged(o as List<TopicEntity>?)
            }
        EventBus.getInstance()
            .get(
                EventKeys.uiKey26, Boolean::class.java
            )
            .observe(this) { b -> onScrollTopEvent(b) }
    }

    private fun onListChanged(o: List<TopicEntity>?) {
        updateData(o)
    }

    private fun onScrollTopEvent(b: Boolean?) {
        // Only the fragment the user is currently seeing scrolls and reloads.
        if (userVisibleHint) {
            rvTopic?.smoothScrollToPosition(0)
            srlTopic?.autoRefresh()
        }
    }

    override
    fun getIntentData(bundle: Bundle?) {
        super.getIntentData(bundle)
        // A null bundle makes !! throw, and a bundle without the key yields -1.
        type = bundle?.getInt(
            "dynamic_type_find", -1
        )!!
    }

    private fun updateData(o: List<TopicEntity>?) {
        // A null list stands for a failed request, so the pending refresh or load-more is ended
        // and the network-error empty view is shown.
        if (o == null) {
            if (isRefresh) {
                srlTopic?.finishRefresh()
            } else {
                srlTopic?.finishLoadMore()
                // The failed page is asked for again on the next load-more.
                page--
            }
            setEmptyView(
                topicAdapter, rvTopic, R.mipmap.ic_status_no_net, "网络不太顺畅，请点击重试~", 0, true
            )
        } else {
            // An empty result on page 0 only ends the refresh. On a later page, for example page
            // 2, it marks that no more data exists, so the footer stops offering load-more.
            if (o.isNullOrEmpty()) {
                if (page == 0) {
                    srlTopic?.finishRefresh()
                } else {
                    srlTopic?.setNoMoreData(true)
                    srlTopic?.finishLoadMore()
                }
            } else {
                srlTopic.setVisibility(View.VISIBLE)
                // A refresh replaces the adapter's list, while a load-more appends to it.
                if (isRefresh) {
                    topicAdapter?.setNewInstance(o as MutableList<TopicEntity>?)
                    srlTopic?.finishRefresh()
                } else {
                    topicAdapter?.addData(o as MutableList<TopicEntity>)
                    srlTopic?.finishLoadMore()
                }
            }
        }
    }

    override
    fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request; for example, 1 becomes 2, and a failure brings it
        // back to 1.
        page++
        isRefresh = false
        mViewModel.loadTopicList(page)
    }

    override
    fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts from the first page.
        page = 0
        isRefresh = true
        mViewModel.loadTopicList(page)
    }
}
