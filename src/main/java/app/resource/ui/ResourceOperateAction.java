package app.resource.ui;

import app.operation.OperateCallback;

import com.elnoren.mobile.resource.ResourceListEditorActivity;

public class ResourceOperateAction implements OperateCallback {

    public final FolderFragment fragment;

    public ResourceOperateAction(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        ResourceListEditorActivity.start(fragment.getActivity(), FolderFragment.getFolder(fragment).getKey());
    }

}
