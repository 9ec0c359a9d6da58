/*
 * Shows a message page whose child pages sit in a ViewPager under a TabLayout with custom tab
 * views. The pages are built only once, when the first GANG_UP_HOST_STATE value arrives. A value
 * of 1 gives two titled pages, and any other value gives one. mTitles and fragments are set
 * together in initFragment and read live by the inner pager adapter and the tab listener, so both
 * lists must keep the same length. MESSAGE_TAB_INDEX events then switch the visible page, which
 * relies on initFragment having already filled mTitles.
 */
package com.ixsatra.mt.message.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.message.R

class MessageParentFragment : AbsLifecycleFragment<MessageCenterViewModel>() {

    /**
     * Found in initView and used only through safe calls, so it stays null until the layout has
     * been inflated.
     */
    private var viewPager: ViewPager? = null
    private var tableMsg: TabLayout? = null
    private var ivClearUnread: ImageView? = null
    private var mTitles: Array<String>? = null
    private var fragments: List<Fragment>? = null
    /**
     * Guards initFragment so a later host-state event cannot rebuild the pages or add a second tab
     * listener.
     */
    private var alreadyInit = false
    /**
     * Nothing in this file changes it, so the pager always opens on page 0, which the first-tab
     * styling in initFragment assumes.
     */
    private var currentItem = 0
    override fun getLayoutResId(): Int {
        return R.layout.fragment_msg_parent
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        tableMsg = getViewById(R.id.table_msg)
        viewPager = getViewById(R.id.vp)
        ivClearUnread = getViewById(R.id.iv_clear_unread)
        ivClearUnread?.setOnClickListener {
            clearUnreadMessages()
        }
        ImmersionBar.setTitleBarMarginTop(activity, tableMsg)
        // Nothing in the app reports the companion-play host state, so the page starts as a non-host's.
        EventBus.getInstance().post(EventKeys.GANG_UP_HOST_STATE, 0)
    }

    private fun clearUnreadMessages() {
        ConversationManagerKit.getInstance().clearUnread()
    }

    /**
     * Passes the incoming bundle on as arguments to the first page only. If fragments is still
     * null, the isEmpty check is false and get yields null, so nothing happens.
     */
    override fun getIntentData(bundle: Bundle) {
        super.getIntentData(bundle)
        if (fragments?.isEmpty() == true) return
        val messageCenterFragment: Fragment? = fragments?.get(0)
        messageCenterFragment?.setArguments(bundle)
    }

    override fun addObserver() {
        super.addObserver()
        EventBus.getInstance().with(EventKeys.GANG_UP_HOST_STATE, Int::class.java).observe(this, {
            if (!alreadyInit) {
                alreadyInit = true
                // A posted 1 gives true and two pages. A 0 or a null value gives false and a
                // single page.
                initFragment(it?.let { it == 1 } ?: false)
            }
        })
        EventBus.getInstance().with(EventKeys.MESSAGE_TAB_INDEX, Int::class.java).observe(this, { index ->
            viewPager?.let {
                var position: Int? = index
                // Only the upper end is clamped. With one title, an index of 3 becomes position 0,
                // while a negative index is passed through unchanged.
                if (index >= mTitles!!.size) {
                    position = mTitles!!.size - 1
                }
                it.currentItem = position!!
            }
        })
    }

    private fun initFragment(isGangUpHost: Boolean) {
        mTitles = if (isGangUpHost) arrayOf("消息", "一起开黑") else arrayOf("消息")
        fragments = if (isGangUpHost) {
            listOf<Fragment>(MessageCenterFragment(), TogetherGangUpFragment())
        } else {
            listOf<Fragment>(MessageCenterFragment())
        }
        // Setting the limit to the page count keeps every page alive instead of recreating it on
        // swipes.
        viewPager?.offscreenPageLimit = mTitles!!.size
        // The child fragment manager is used because the pages are nested inside this fragment.
        val messageAdapter = MessageParentPagerAdapter(childFragmentManager!!)
        viewPager?.adapter = messageAdapter
        viewPager?.currentItem = currentItem
        tableMsg?.setupWithViewPager(viewPager)
        // 通过Xml文件设置Tab
        val tabCount: Int = tableMsg!!.getTabCount()
        if (tabCount > 0) {
            var i = 0
            while (i < tabCount) {
                @SuppressLint("InflateParams") val view: View =
                    View.inflate(activity, R.layout.tab_custom_layout, null)
                val tvTitleName = view.findViewById<TextView>(R.id.tv_title_name)
                val ivIndicatorLine = view.findViewById<ImageView>(R.id.iv_indicator_line)
                // The listener below only reacts to later changes, so the first tab is given its
                // selected look by hand here. Its indicator stays hidden when it is the only tab.
                if (i == 0) {
                    tvTitleName.setTextColor(Color.parseColor("#18161F"))
                    tvTitleName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    tvTitleName.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f)
                    ivClearUnread?.visibility = View.VISIBLE
                    ivIndicatorLine.visibility =
                        if (mTitles?.size == 1) View.INVISIBLE else View.VISIBLE
                }
                tvTitleName.text = mTitles?.get(i)
                tableMsg?.getTabAt(i)?.customView = view
                i++
            }
        }
        // Selected tabs get dark, bold, 20sp text and a visible indicator, and unselected ones get
        // grey, normal, 17sp text with the indicator hidden. The clear-unread button is shown only
        // while tab 0 is selected.
        tableMsg!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tvTitleName = tab.customView?.findViewById<TextView>(R.id.tv_title_name)
                val ivIndicatorLine = tab.customView?.findViewById<ImageView>(R.id.iv_indicator_line)
                tvTitleName?.setTextColor(Color.parseColor("#18161F"))
                tvTitleName?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                tvTitleName?.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f)
                tvTitleName?.text = mTitles?.get(tab.position)
                ivClearUnread?.visibility = if (tab.position == 0) View.VISIBLE else View.GONE
                ivIndicatorLine?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tvTitleName = tab.customView?.findViewById<TextView>(R.id.tv_title_name)
                val ivIndicatorLine = tab.customView?.findViewById<ImageView>(R.id.iv_indicator_line)
                tvTitleName?.setTextColor(Color.parseColor("#9390A0"))
                tvTitleName?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                tvTitleName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                tvTitleName?.text = mTitles?.get(tab.position)
                ivIndicatorLine?.visibility = View.INVISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()
    }

    /**
     * Reads the outer fragment's lists on every call, so it must not be attached before
     * initFragment has assigned them.
     */
    inner class MessageParentPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments!![position]
        }

        override fun getCount(): Int {
            return mTitles!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles!![position]
        }
    }



}
