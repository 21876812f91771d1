package com.elnoren.mobile.webapp.ui;

/**
 * The web viewer that the cloud disk's PPT files and the class screens open: the page that the
 * extra "webViewerParams" names (posting its data when it has any), under its title.
 */
public class WebAppCommonViewer extends WebAppViewerActivity {
}
