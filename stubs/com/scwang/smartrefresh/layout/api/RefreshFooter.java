/* Stand-in for SmartRefreshLayout 1.x (not served): marks a load-more footer. */
package com.scwang.smartrefresh.layout.api;

/** A footer given to SmartRefreshLayout.setRefreshFooter; if it is a View it shows while loading more. */
public interface RefreshFooter {
}
