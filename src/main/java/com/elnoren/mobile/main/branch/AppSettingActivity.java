package com.elnoren.mobile.main.branch;

import a.f.n.base.BaseProtectionActivity;

public class AppSettingActivity extends BaseProtectionActivity {
}
