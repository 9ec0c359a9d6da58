/* Stand-in for SmartRefreshLayout 1.x (not served): the layout type the listeners receive. */
package com.scwang.smartrefresh.layout.api;

/** What OnRefreshListener and OnLoadMoreListener are handed; SmartRefreshLayout is one. */
public interface RefreshLayout {
}
