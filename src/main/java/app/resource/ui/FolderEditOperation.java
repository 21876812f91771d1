/*
 * Operation that opens the folder editor activity for the FolderFragment's current folder, passing
 * the fragment's context and that folder's key. The folder is read when operate runs, not at
 * construction.
 */
package app.resource.ui;

import app.action.core.Operation;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

public class FolderEditOperation implements Operation {
    public final FolderFragment fragment;

    public FolderEditOperation(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        ResourceFolderEditorActivity.start(fragment.getContext(), FolderFragment.getFolder(fragment).getKey());
    }

}
