package com.elnoren.mobile.resource.home;

import com.elnoren.mobile.group.branch.GroupSearchActivity;

/**
 * The search of open groups (extra "keyword"), as the home search's "more groups" opens it: the
 * groups whose names hold the keyword, each to join or quit.
 */
public class GroupOnLineSearchActivity extends GroupSearchActivity {
}
