package com.elnoren.mobile.notify.ui;

/**
 * The rich-text notice composer. Until the HTML editor's fragments are in, a rich-text notice is
 * written in the plain composer.
 */
public class CreateNoticeEditorActivity extends CreateNoticeActivity2 {
}
