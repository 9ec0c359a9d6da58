/*
 * Shows one dress-up category as a grid, picked by the type argument from 0 to 3. The view model
 * is asked to load on lazy load, on load-more and when the show-all choice changes. Results come
 * back only through the carKey EventBus observer, which rebuilds allData into a header row plus
 * the newest items, then a header row plus the full or accessible list. Item clicks post
 * EVENT_SHOW_DIALOG unless the bannerKey event has set isShowBuyDialog.
 */
package com.ixsatra.mt.user.ui.mine.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.widget.DefaultFooter
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.DressCategory
import com.ixsatra.mt.user.model.entity.DressEntity
import com.ixsatra.mt.user.ui.mine.adapter.DressAdapter
import com.ixsatra.mt.user.ui.vm.StoreViewModel
import com.ixsatra.mt.user.utils.LoadAnimUtils
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.fragment_dressup_cateory.*

class DressCategoryFragment : AbsLifecycleFragment<StoreViewModel>(), OnLoadMoreListener,
    DressAdapter.OnSelectShowAllListener {
    // Built in onViewCreated; the carKey observer uses it, so a result must not arrive before the
    // view is created or the lateinit access throws.
    private lateinit var recommendAdapter: DressAdapter

    private var categoryType: Int = 0
    // Updated by the bannerKey event; while true, item clicks post nothing.
    private var isShowBuyDialog = false
    // Selects the loader, the lists read from DressCategory and the header titles; it is -1 when
    // there are no arguments.
    var type: Int = 0
    private var dressCategory: DressCategory? = null

    // Indexed by type for the header of the second section; headerTitles serves the first.
    private val headTitle: Array<String> =
        arrayOf("热门推荐", "全部勋章", "全部头像框", "全部座驾")
    private val headerTitles: Array<String> =
        arrayOf("新装上线", "最新勋章", "最新头像框", "最新座驾")


    companion object {
        var KEY_TYPE = "key_type"
        // The type is stored under KEY_TYPE and read back by getIntentData.
        fun newInstance(type: Int): DressCategoryFragment {
            val bundle = Bundle()
            val fragment = DressCategoryFragment()
            bundle.putInt(KEY_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.fragment_dressup_cateory
    }

    override fun getIntentData(bundle: Bundle?) {
        super.getIntentData(bundle)
        // A null bundle gives -1, while a bundle without the key gives 0 from getInt.
        type = bundle?.getInt(KEY_TYPE) ?: -1
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Type 3 uses one column with the entrance row layout; every other type uses three
        // columns.
        var layoutId = R.layout.item_store_list
        var gridSize = 3
        if (type == 3) {
            gridSize = 1
            layoutId = R.layout.item_store_entrance_list
        }
        recyclerView.layoutManager = GridLayoutManager(context, gridSize)
        recommendAdapter =
            DressAdapter(R.layout.item_dress_cateory_header, layoutId, null, type)
                .apply {
                    // Fast repeat clicks and header rows are ignored, so only real items reach the
                    // dialog event.
                    setOnItemClickListener { adapter, view, position ->
                        if (ClickUtils.isFastClick(view)) return@setOnItemClickListener
                        val entity =
                            adapter.data.get(position) as DressEntity
                        if (entity.isHeader) return@setOnItemClickListener
                        if (!isShowBuyDialog) {
                            EventBus.getInstance()
                                .post("EVENT_SHOW_DIALOG", entity)
                        }
                    }
                }
        recommendAdapter.setOnSelectShowAllListener(this)
        recyclerView.adapter = recommendAdapter
        recyclerView.setItemViewCacheSize(16)
        // Pull-to-refresh is off and only load-more can reload; the observer turns load-more off
        // again once data arrives.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setRefreshFooter(DefaultFooter(context))
        smartRefreshLayout.setOnLoadMoreListener(this)
        // The spinner stays visible until the carKey observer clears it, including on a null
        // result.
        iv_load.visibility = View.VISIBLE
        val loadAnimation = LoadAnimUtils.createLoadAnimation(activity)
        iv_load!!.animation = loadAnimation

    }

    override fun lazyLoad() {
        super.lazyLoad()
        initData()
    }

    // Any type outside 0 to 3 starts no load, so the spinner is never cleared.
    fun initData() {
        when (type) {
            0 -> {
                mViewModel!!.loadBanner()
            }
            1 -> {
                mViewModel!!.loadGoods()
            }
            2 -> {
                mViewModel!!.loadPrivilege()
            }
            3 -> {
                mViewModel!!.loadCategory()
            }
        }
    }

    protected override fun addObserver() {
        // Keeps click handling in step with whether a buy dialog is already open.
        EventBus.getInstance().with(mViewModel!!.bannerKey, Boolean::class.java)
            .observe(this) { b ->
                isShowBuyDialog = b
            }
        EventBus.getInstance().with(mViewModel!!.carKey, DressCategory::class.java)
            .observe(this) { category: DressCategory? ->
                iv_load!!.clearAnimation()
                iv_load.visibility = View.GONE
                // A null result ends the refresh and load-more states but keeps the current items
                // on screen.
                if (category == null) {
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                    return@observe
                }
                // Each result replaces the whole contents, since allData is cleared before both
                // sections are added.
                allData.clear()
                val list = when (type) {
                    0 -> {
                        category.new_list as ArrayList<DressEntity>
                    }
                    1 -> {
                        category.new_badge as ArrayList<DressEntity>
                    }
                    2 -> {
                        category.new_frame as ArrayList<DressEntity>
                    }
                    3 -> {
                        category.new_entrance as ArrayList<DressEntity>
                    }
                    else -> {
                        arrayListOf<DressEntity>()
                    }
                }
                // The header is built before the insertion, so its count excludes itself: five
                // items give a header with 5 at index 0 and a list of six. The cast does not copy,
                // so the header goes into the category's own list.
                if (!CollectionUtils.isEmpty(list)) {
                    list.add(
                        0,
                        DressEntity(true, false, headerTitles[type], list.size)
                    )
                    allData.addAll(list)
                }
                // For type 0 the second section is always category.list; for the other types
                // isSelectAll chooses between the all and access lists.
                val allList = when (type) {
                    0 -> {
                        category.list as ArrayList<DressEntity>
                    }
                    1 -> {
                        if (isSelectAll) {
                            category.all_badge as ArrayList<DressEntity>
                        } else {
                            category.access_badge as ArrayList<DressEntity>
                        }
                    }
                    2 -> {
                        if (isSelectAll) {
                            category.all_frame as ArrayList<DressEntity>
                        } else {
                            category.access_frame as ArrayList<DressEntity>
                        }
                    }
                    3 -> {
                        if (isSelectAll) {
                            category.all_entrance as ArrayList<DressEntity>
                        } else {
                            category.access_entrance as ArrayList<DressEntity>
                        }
                    }
                    else -> {
                        arrayListOf<DressEntity>()
                    }
                }
                // This header passes true as its second argument where the first section passes
                // false, which tells the two header rows apart.
                if (!CollectionUtils.isEmpty(allList)) {
                    allList.add(
                        0,
                        DressEntity(true, true, headTitle[type], allList.size)
                    )
                    allData.addAll(allList)
                }
                // The adapter receives the same allData object on every result.
                recommendAdapter.setNewInstance(allData)
                recommendAdapter.notifyDataSetChanged()
                // After the first non-null result, load-more is switched off, so onLoadMore does
                // not fire again.
                smartRefreshLayout!!.setEnableLoadMore(false)
                // Type 0 finds the banner by id inside this fragment's view; other types use the
                // synthetic reference. In both cases it is hidden.
                if (type == 0) {
                    view?.findViewById<Banner>(R.id.banner)?.visibility = View.GONE
                } else {
                    banner?.visibility = View.GONE
                }
            }
    }

    // Repeats the loader for the current type; the observer replaces the data rather than
    // appending a page.
    override fun onLoadMore(refreshLayout: RefreshLayout) {

        when (type) {
            0 -> {
                mViewModel!!.loadBanner()
            }
            1 -> {
                mViewModel!!.loadGoods()
            }
            2 -> {
                mViewModel!!.loadPrivilege()
            }
            3 -> {
                mViewModel!!.loadCategory()
            }
        }

    }

    // It is initialised when the fragment is constructed, so it exists before any callback that
    // fills it.
    private val allData: MutableList<DressEntity> = arrayListOf()

    // Starts true, so the first load shows the all lists.
    private var isSelectAll = true

    // The choice is recorded before the reload, so the observer reads the new isSelectAll when the
    // result arrives.
    override fun showAll(show: Boolean) {
        isSelectAll = show
        categoryType = if (show) 0 else 1

        when (type) {
            0 -> {
                mViewModel!!.loadBanner()
            }
            1 -> {
                mViewModel!!.loadGoods()
            }
            2 -> {
                mViewModel!!.loadPrivilege()
            }
            3 -> {
                mViewModel!!.loadCategory()
            }
        }
    }

    // Rebinds the visible items with a payload instead of a full refresh.
    fun updateSvga() {
        if (recyclerView != null) {
            val layoutManager = recyclerView.layoutManager as GridLayoutManager?
            val first = layoutManager!!.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // The count covers both ends: first 3 and last 8 rebind six items, each with the
            // payload -1.
            recommendAdapter.notifyItemRangeChanged(
                first,
                last - first + 1,
                -1
            )
        }


    }
}
