package com.elnoren.mobile.group.ui;

import a.f.n.base.BaseProtectionActivity;

/**
 * Plain stand-in until the group part lands with this screen; the cloud disk opens it.
 */
public class AlbumActivity extends BaseProtectionActivity {
}
