package com.elnoren.mobile.resource;

import resource.editor.ResourceContainerActivity;

/**
 * The resource editor as the subjects folder list opens it: extras "operation" (0 select, 1 move),
 * "moveMethod", "folderKey", and for a move "resourceKey" and "cataid".
 */
public class SubjectListEditorActivity extends ResourceContainerActivity {
}
