/*
 * Hosts a home screen made of a sliding tab strip bound to a one-page ViewPager. Tab titles are
 * read from a JSON array kept in shared preferences, and the pager and strip are wired once the
 * view exists, in onViewCreated. An event-bus key moves the strip back to its first tab, and
 * visibility hints are passed on to the first child fragment.
 */
package com.ixsatra.mt.hall.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.model.entity.IuTabEntity
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.common.utils.prefs.SharedPreferencesUtils
import com.ixsatra.mt.common.widget.tablayout.SlidingTabLayout
import com.ixsatra.mt.common.widget.tablayout.listener.OnTabSelectListener
import com.ixsatra.mt.hall.R
import com.ixsatra.mt.hall.ui.vm.HomeViewModel

class HomeFragment : AbsLifecycleFragment<HomeViewModel>() {
    /**
     * Looked up through requireView on every access, so reading it before the view is created or
     * after it is destroyed throws.
     */
    private val tableLayout: SlidingTabLayout get() = requireView().findViewById<SlidingTabLayout>(R.id.tableLayout)!!
    private val vp: ViewPager get() = requireView().findViewById<ViewPager>(R.id.vp)!!

    companion object {

        @JvmStatic
        val HOME_FRAGMENT_TYPE = "home_fragment_type"
    }

    /**
     * Lazy, so the preference JSON is parsed once, on the first read in setupViewPager, and later
     * changes to the stored tabs are not picked up.
     */
    val titleArray: Array<String> by lazy { tabTitle.map {
        it.title
    }.toTypedArray() }

    var recommendFragment: HomeRecommendFragment? = null

    override fun getLayoutResId(): Int = R.layout.home_fragment

    var tableLayoutParams: ViewGroup.LayoutParams? = null

    override fun initView(state: Bundle?) {
        super.initView(state)
    }

    override fun addObserver() {
        super.addObserver()
        EventBus.get().with(EventKeys.uiKey29, Boolean::class.java).observe(this) {
        }
        // Jump back to the first tab
        EventBus.get().with(EventKeys.uiKey30, Boolean::class.java).observe(this) {
            // Runs whenever a Boolean is posted on uiKey30, and the posted value is ignored.
            tableLayout.setCurrentTab(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    private fun setupViewPager() {
        // The field keeps this instance, while the adapter gets the result of a separate
        // getInstance(0) call.
        recommendFragment =  HomeRecommendFragment.getInstance(0)
        vp?.apply {
            offscreenPageLimit = 1
            adapter = ViewPageAdapter(childFragmentManager, listOf(
                HomeRecommendFragment.getInstance(0)
            ))
            tableLayout?.setViewPager(this, titleArray)
        }

        tableLayout.setCurrentTab(0)
        // Shows the message badge view of the first tab.
        val view = tableLayout?.getMsgView(0)
        view?.visibility= View.VISIBLE

        tableLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                recommendFragment
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view-backed getters need a created view, which exists by this point.
        setupViewPager()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Because this is a getter, each access re-reads and re-parses the string stored under
     * "sp_home_tab_key" as a list of TabsDTO.
     */
    private val tabTitle: List<IuTabEntity.TabsDTO> get() = SharedPreferencesUtils.parseJsonArray(
        SharedPreferencesUtils.getInstance("sp_iu_tab_key").getString("sp_home_tab_key"),
        IuTabEntity.TabsDTO::class.java)

    inner class ViewPageAdapter(fm: FragmentManager, private var fragments: List<Fragment>) :
        FragmentPagerAdapter(fm) {

        // The position indexes directly into the list passed at construction.
        override fun getItem(position: Int) = fragments[position]

        override fun getItemPosition(`object`: Any): Int {
            return (`object` as View).tag as Int
        }

        // Fixed at one page, whatever the size of the list.
        override fun getCount() = 1
    }

    override fun initImmersionBar() {
        // Lets content draw under the status bar, with light status bar icons.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(false).init()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Returns early before attach, because childFragmentManager can't be used until the
        // fragment is added.
        if(!isAdded) return
        val childFragmentList = childFragmentManager.fragments
        // Only the first child gets the hint. With no children, getOrNull yields null and nothing
        // is passed on.
        val childFragment: Fragment? = childFragmentList.getOrNull(0)
        childFragment?.setUserVisibleHint(isVisibleToUser)

    }
}
