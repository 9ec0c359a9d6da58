/*
 * Shows one tab of gang-up orders, in progress or completed depending on the orderType argument,
 * in a pull-to-refresh, load-more list. Each request goes through the view model with a page
 * number, and results come back over EventBus channels: the refreshKey channel replaces the list
 * and the loadMoreKey channel appends to it. Completing an order flows from the adapter callback
 * to completeOrder, then back through the completedKey event, which removes the row and posts
 * ORDER_COMPLETED so a completed tab reloads.
 */
package com.ixsatra.mt.message.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.base.AbstractCommonStateFragment
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.widget.DefaultFooter
import com.ixsatra.mt.common.widget.DefaultHeader
import com.ixsatra.mt.message.R
import com.ixsatra.mt.message.model.entity.GangUpOrderEntity
import com.ixsatra.mt.message.ui.adpter.GangUpOrderAdapter

/**
 * 陪玩订单
 */
class GangUpOrderFragment : AbstractCommonStateFragment<GangUpOrderViewModel>(), OnRefreshLoadMoreListener,
    GangUpOrderAdapter.OrderCompleteCallBack {

    /**
     * 0 进行中 1 已完成
     */
    private var orderType: Int = 0

    private var srlOrder: SmartRefreshLayout? = null
    private var rvOrder: RecyclerView? = null


    /**
     * Lazy, so orderType == 1 is read only once, at the first access in initView; orderType must
     * already be set by then, and later changes to it do not reach the adapter.
     */
    val adapter: GangUpOrderAdapter by lazy { GangUpOrderAdapter(R.layout.item_gang_up_order, orderType == 1, this) }

    /**
     * A value of 1 means a fresh load that replaces the list; any higher value means appending a
     * further page.
     */
    private var page = 1

    override fun getIntentData(bundle: Bundle) {
        super.getIntentData(bundle)
        orderType = bundle.getInt("orderType", 0)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_gang_up_order
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        srlOrder = getViewById(R.id.srl_gang_up_order) as SmartRefreshLayout?
        rvOrder = getViewById(R.id.rv_gang_up_order) as RecyclerView?
        rvOrder?.layoutManager = LinearLayoutManager(activity)
        rvOrder?.adapter = adapter
        srlOrder?.setOnRefreshLoadMoreListener(this)
        srlOrder?.setRefreshHeader(DefaultHeader(activity))
        srlOrder?.setRefreshFooter(DefaultFooter(activity))

        getGangUpOrderData()
    }

    private fun getGangUpOrderData() {
        mViewModel?.let {
            // The key chooses the observer that gets the result: page 1 uses refreshKey, while
            // page 3 uses loadMoreKey and is appended.
            it.requestData(if (page > 1) it.loadMoreKey() else it.refreshKey(), orderType, page)
        }
    }

    override fun addObserver() {
        super.addObserver()
        EventBus.getInstance().with(mViewModel?.refreshKey(), List::class.java)
            .observe(this, { list ->
                srlOrder?.finishRefresh()
                srlOrder?.finishLoadMore()
                // Clears any end-of-list state, so loading more works again after a refresh.
                srlOrder?.setNoMoreData(false)
                // A null result clears the rows and shows the empty view; a non-null empty list
                // only replaces the data.
                if (list == null) {
                    adapter.setNewInstance(null)
                    setNoDataView(adapter, rvOrder)
                } else {
                    adapter.setNewInstance(list as MutableList<GangUpOrderEntity>)
                }
            })

        EventBus.getInstance().with(mViewModel?.loadMoreKey(), List::class.java)
            .observe(this, { list ->
                srlOrder?.finishRefresh()
                srlOrder?.finishLoadMore()
                // A null or empty page marks the end of the list, and page keeps its incremented
                // value.
                if (list == null || list.isEmpty()) {
                    srlOrder?.setNoMoreData(true)
                } else {
                    adapter.addData(list as MutableList<GangUpOrderEntity>)
                }
            })

        //完成订单后刷新已完成列表
        EventBus.getInstance().with(EventKeys.ORDER_COMPLETED, GangUpOrderEntity::class.java)
            .observe(this, { order ->
                if (orderType == 1) {
                    // Only the completed tab reloads, starting again from its first page.
                    page = 1
                    getGangUpOrderData()
                }
            })

        //完成任务刷新
        EventBus.getInstance().with(mViewModel?.completedKey(), Int::class.java)
            .observe(this, { position ->
                if (orderType == 0 && position != null) {
                    // The entity is read before removeAt so that the posted event still carries
                    // the finished order.
                    val gangUpOrderEntity = adapter.data[position]
                    EventBus.getInstance().post(EventKeys.ORDER_COMPLETED, gangUpOrderEntity, 1000L)
                    adapter.data.removeAt(position)
                    if (adapter.data.size == 0) {
                        adapter.notifyDataSetChanged();
                        setNoDataView(adapter, rvOrder)
                    } else {
                        adapter.notifyItemRemoved(position)
                        // Rebinds the rows after the removed one so their positions stay correct;
                        // with five rows and position 1 removed, three rows are rebound starting
                        // at index 1.
                        adapter.notifyItemRangeChanged(
                            position,
                            adapter.data.size - position
                        )
                    }
                }
            })
        //刷新订单列表
        EventBus.getInstance().with(EventKeys.ORDER_LIST_REFRESH, Int::class.java)
            .observe(this, {
                page = 1
                getGangUpOrderData()
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getGangUpOrderData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getGangUpOrderData()
    }

    /**
     * 确认完成订单
     */
    override fun onOrderCompleteSuer(position: Int) {
        mViewModel?.let {
            // The position travels with the request and returns on completedKey, where that row is
            // removed.
            it.completeOrder(adapter.data[position].id,position)
        }
    }

    override fun pageReload() {

    }

    companion object {
        /**
         * @param orderType 0 进行中 1 已完成
         */
        @JvmStatic
        fun getInstance(orderType: Int): GangUpOrderFragment {
            // Stores orderType in the arguments under "orderType"; getIntentData reads it back and
            // falls back to 0, the in-progress tab.
            val fragment = GangUpOrderFragment()
            val bundle = Bundle()
            bundle.putInt("orderType", orderType)
            fragment.arguments = bundle
            return fragment
        }
    }

}
