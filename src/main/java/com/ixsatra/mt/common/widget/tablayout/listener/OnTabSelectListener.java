package com.ixsatra.mt.common.widget.tablayout.listener;

/**
 * A tab layout's taps: a new tab selected, or the current one tapped again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
