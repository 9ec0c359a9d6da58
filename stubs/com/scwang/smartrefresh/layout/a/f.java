/* Stand-in for SmartRefreshLayout 1.x (not served): obfuscated name of api.RefreshFooter (api.RefreshFooter extends it). */
package com.scwang.smartrefresh.layout.a;

public interface f {
}
