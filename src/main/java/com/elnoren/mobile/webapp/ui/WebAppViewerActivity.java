package com.elnoren.mobile.webapp.ui;

import a.f.n.base.BaseProtectionActivity;

/**
 * A web page in the app, named by the extra "webViewerParams". The web part writes the viewer.
 */
public class WebAppViewerActivity extends BaseProtectionActivity {
}
