/* Stand-in for SmartRefreshLayout 1.x (not served): obfuscated name of api.RefreshLayout, the type the b.* listeners receive. */
package com.scwang.smartrefresh.layout.a;

public interface j {
}
