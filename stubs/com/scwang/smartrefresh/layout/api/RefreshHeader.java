/* Stand-in for SmartRefreshLayout 1.x (not served): marks a refresh header. */
package com.scwang.smartrefresh.layout.api;

/** A header given to SmartRefreshLayout.setRefreshHeader; if it is a View it shows while refreshing. */
public interface RefreshHeader {
}
