/* Stand-in for SmartRefreshLayout 1.x (not served): obfuscated name of api.RefreshHeader (api.RefreshHeader extends it). */
package com.scwang.smartrefresh.layout.a;

public interface g {
}
