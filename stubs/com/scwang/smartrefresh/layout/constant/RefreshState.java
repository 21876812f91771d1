/*
 * Stand-in for SmartRefreshLayout's RefreshState (not served): the states the app reads.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    Refreshing
}
