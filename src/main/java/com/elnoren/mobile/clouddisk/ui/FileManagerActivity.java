package com.elnoren.mobile.clouddisk.ui;

import a.f.n.base.BaseProtectionActivity;

/**
 * A cloud disk screen that the list opens; its content is still missing.
 */
public class FileManagerActivity extends BaseProtectionActivity {
}
