package com.elnoren.mobile.wifi.attendance.statistics;

import a.f.n.base.BaseProtectionActivity;

public class SpecificMonthlyUserCountActivity extends BaseProtectionActivity {
}
