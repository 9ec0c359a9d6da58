/* Stand-in for SmartRefreshLayout 1.x (not served): obfuscated listener.OnRefreshLoadMoreListener. */
package com.scwang.smartrefresh.layout.b;

public interface e extends b, d {
}
