package com.elnoren.mobile.login.ui;

import a.f.n.base.BaseProtectionActivity;

/**
 * A user's profile, opened with the "uid" and "puid" extras. The account part writes the screen.
 */
public class LoginInfoActivity extends BaseProtectionActivity {
}
