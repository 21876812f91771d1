package com.elnoren.mobile.note.ui;

import a.f.n.base.BaseProtectionActivity;

/**
 * Plain stand-in until the note part lands with this screen; the cloud disk opens it.
 */
public class VideoSelectActivity extends BaseProtectionActivity {
}
