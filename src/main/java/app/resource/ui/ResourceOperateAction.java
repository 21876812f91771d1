/*
 * Operation that opens the resource list editor from the given FolderFragment's activity, passing
 * the key of the folder that fragment holds.
 */
package app.resource.ui;

import app.action.core.Operation;

import com.elnoren.mobile.resource.ResourceListEditorActivity;

public class ResourceOperateAction implements Operation {

    public final FolderFragment fragment;

    public ResourceOperateAction(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        ResourceListEditorActivity.start(fragment.getActivity(), FolderFragment.getFolder(fragment).getKey());
    }

}
