package com.elnoren.mobile.resource;

/**
 * The batch editor as the subjects folder list opens it (extras "operation", "folderKey").
 */
public class SubjectListEditorActivity extends ResourceListEditorActivity {
}
