package com.elnoren.mobile.webapp.ui;

import a.f.n.base.BaseProtectionActivity;

/**
 * Plain stand-in until the web part lands with this screen; the cloud disk opens it.
 */
public class WebAppCommonViewer extends BaseProtectionActivity {
}
