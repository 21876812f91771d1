/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (not served).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
