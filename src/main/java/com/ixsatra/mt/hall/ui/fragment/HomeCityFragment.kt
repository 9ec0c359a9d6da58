/*
 * Shows a pull-to-refresh list whose page type comes from the fragment's arguments. getInstance
 * writes the type into a Bundle, and getIntentData reads it back into the type field. Once the
 * view exists, onViewCreated runs the setup. That setup tags the root with the type, adds a list
 * header, handles taps on the room-type icon and hooks the refresh layout to this fragment's
 * callbacks. View getters look views up lazily, so they return null whenever the fragment has no
 * view.
 */
package com.ixsatra.mt.hall.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixsatra.mt.common.base.AbstractCommonStateFragment
import com.ixsatra.mt.common.widget.DefaultFooter
import com.ixsatra.mt.common.widget.DefaultHeader
import com.ixsatra.mt.hall.R
import com.ixsatra.mt.hall.model.entity.HomeRecommendEntity
import com.ixsatra.mt.hall.ui.adapter.HomeRecommendAdapter
import com.ixsatra.mt.hall.ui.vm.HomeViewModel

class HomeCityFragment : AbstractCommonStateFragment<HomeViewModel>(), OnRefreshLoadMoreListener {
    /**
     * Each getter calls findViewById on every access and gives null before the view is created, so
     * the safe calls below skip the work instead of throwing.
     */
    private val homeRecFragmentRoot: View? get() = view?.findViewById<View>(R.id.homeRecFragmentRoot)
    private val srlHomeRec: SmartRefreshLayout? get() = view?.findViewById<SmartRefreshLayout>(R.id.srlHomeRec)
    private val rvHomeRec: RecyclerView? get() = view?.findViewById<RecyclerView>(R.id.rvHomeRec)

    /**
     * Stays -1 when the bundle lacks the key.
     */
    private var type = -1

    private val dataList by lazy {
        mutableListOf(
            HomeRecommendEntity(0),
            HomeRecommendEntity(0),
            HomeRecommendEntity(0),
            HomeRecommendEntity(1),
            HomeRecommendEntity(0)
        )
    }

    private val homeRecommendAdapter by lazy {
        HomeRecommendAdapter(R.layout.home_rv_item_anchor_show_view)
    }

    override fun getLayoutResId(): Int {
        return R.layout.home_fragment_recommend
    }

    override fun getIntentData(bundle: Bundle?) {
        super.getIntentData(bundle)
        // getInt returns the default -1 when the key is absent, but a null bundle makes the !!
        // throw.
        type = bundle?.getInt(HomeFragment.HOME_FRAGMENT_TYPE, -1)!!
    }

    private fun initViewInKotlinFragment() {
        // Stores the type as the root view's tag, where getTag can read it back.
        homeRecFragmentRoot?.tag = type
        // The parent passed to inflate only supplies layout parameters. Passing false keeps the
        // header out of that parent so the adapter can place it.
        homeRecommendAdapter.setHeaderView(
            LayoutInflater.from(context)
                .inflate(R.layout.home_rv_item_header_view, rootView.parent as ViewGroup, false)
        )
        // Only taps on ivRoomType react, showing a toast with the adapter position appended.
        homeRecommendAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivRoomType -> {
                    ToastUtils.showShort("房间类型$position")
                }
            }
        }
        srlHomeRec?.apply {
            setOnRefreshLoadMoreListener(this@HomeCityFragment)
            setRefreshHeader(DefaultHeader(this.context))
            setRefreshFooter(DefaultFooter(this.context))
        }
        rvHomeRec?.apply {
            layoutManager = LinearLayoutManager(this@HomeCityFragment.context)
            // Tells RecyclerView that content changes never alter its own size, so it can skip a
            // relayout.
            setHasFixedSize(true)
            adapter = homeRecommendAdapter
        }
    }

    override fun pageReload() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewInKotlinFragment()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    companion object {

        /**
         * The type goes into arguments, which Android keeps when it recreates the fragment through
         * the no-argument constructor.
         */
        fun getInstance(type: Int): HomeCityFragment {
            return HomeCityFragment().apply {
                val bundle = Bundle()
                bundle.putInt(HomeFragment.HOME_FRAGMENT_TYPE, type)
                arguments = bundle
            }
        }
    }
}
