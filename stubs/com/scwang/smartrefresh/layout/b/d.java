/* Stand-in for SmartRefreshLayout 1.x (not served): obfuscated listener.OnRefreshListener. */
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    void onRefresh(j refreshLayout);
}
