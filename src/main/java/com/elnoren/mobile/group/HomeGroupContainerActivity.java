package com.elnoren.mobile.group;

import a.f.n.base.BaseProtectionActivity;

/**
 * The user's groups (the group part's screen).
 */
public class HomeGroupContainerActivity extends BaseProtectionActivity {
}
