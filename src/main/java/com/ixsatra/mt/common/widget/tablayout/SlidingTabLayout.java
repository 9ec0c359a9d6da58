/*
 * A horizontally scrolling strip of tabs kept in step with a ViewPager in both directions.
 * setViewPager builds one tab per title and registers this view as the pager's page listener; tab
 * taps call setCurrentItem, and onPageSelected recolours the titles. Each tab is a FrameLayout
 * whose child 0 is the title and child 1 the badge, an order that getTitleView and getMsgView rely
 * on. Width options must be set before setViewPager, since they are applied only while the tabs
 * are built.
 */
package com.ixsatra.mt.common.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixsatra.mt.common.widget.tablayout.listener.OnTabSelectListener;

/**
 * A row of title tabs bound to a ViewPager: a tap on a tab turns the pager to its page, a turned
 * page marks its tab. Each tab holds its title and a message badge (hidden until asked for).
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = Color.parseColor("#212121");
    private static final int NORMAL_COLOR = Color.parseColor("#9E9E9E");

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private boolean tabSpaceEqual;
    private float tabWidth;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // fillViewport lets the strip stretch to the scroll view's width when its tabs are
        // narrower, which equal spacing relies on.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        // The container must be added here, because setTabSpaceEqual reads its layout params.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Binds the pager with the titles its adapter gives. */
    public void setViewPager(ViewPager viewPager) {
        // Without an adapter the count is 0 and no tabs are built; a null page title becomes an
        // empty label.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            titles[i] = title == null ? "" : title.toString();
        }
        setViewPager(viewPager, titles);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Detaching from the old pager keeps its page changes from recolouring these tabs after a
        // rebind.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Each bind rebuilds every tab, so any badges shown before are lost.
        tabsContainer.removeAllViews();
        int pad = dp(10);
        for (int i = 0; i < titles.length; i++) {
            FrameLayout tab = new FrameLayout(getContext());
            tab.setPadding(pad, 0, pad, 0);
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView msg = new TextView(getContext());
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            msg.setTextColor(Color.WHITE);
            msg.setBackgroundColor(Color.parseColor("#FF5479"));
            msg.setMinWidth(dp(6));
            msg.setMinHeight(dp(6));
            msg.setVisibility(View.GONE);
            tab.addView(msg, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            // Copied into a final local so that each click lambda keeps its own index.
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            // Equal spacing gives each tab weight 1 over a width of 0. Otherwise a positive
            // tabWidth is a fixed width (80 dp at density 2 is 160 px), and 0 wraps the padded
            // title.
            tabsContainer.addView(tab, tabSpaceEqual ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(tabWidth > 0 ? dp(tabWidth) : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Marks the pager's current page at once, since onPageSelected only fires on a later
        // change.
        updateTabSelection(viewPager.getCurrentItem());
    }

    private void onTabClick(int position) {
        // A tap on the current tab does not move the pager and is reported as a reselect; a tap
        // elsewhere turns the pager first and then reports the select.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setCurrentTab(int position) {
        // Needs setViewPager first, as viewPager is null until then; the tab is marked here
        // directly rather than waiting on the pager to report.
        viewPager.setCurrentItem(position);
        updateTabSelection(position);
    }

    /** The pager's page, which is the tab marked. */
    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    /** Tabs share the row's width equally (set before setViewPager). */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        if (tabSpaceEqual) {
            // Stretches the container to the scroll view's width so the weighted tabs can share
            // it.
            tabsContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        }
    }

    /** Each tab's width in dp; 0 leaves tabs as wide as their titles (set before setViewPager). */
    public void setTabWidth(float tabWidth) {
        this.tabWidth = tabWidth;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView(int position) {
        // position must be a built tab; child 0 is the title because setViewPager adds it before
        // the badge.
        return (TextView) ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(0);
    }

    public TextView getMsgView(int position) {
        return (TextView) ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    protected void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = getTitleView(i);
            title.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            title.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private int dp(float dp) {
        // The result is truncated toward zero: 6 dp at density 1.5 is 9 px, and 10.5 dp at the
        // same density is 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
