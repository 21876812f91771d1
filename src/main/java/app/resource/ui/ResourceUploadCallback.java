package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;

/**
 * Ends a delete from the list: a refusal of the server is shown; a done delete shows through the
 * changed list.
 */
public class ResourceUploadCallback implements ResourceManager2.Callback {
    public final ResourceFolderFragment fragment;

    public ResourceUploadCallback(ResourceFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Resource resource, Result result) {
        if (result.getStatus() != 1 && !fragment.isFinishing()) {
            ToastUtils.show(fragment.getActivity(), result.getMessage());
        }
    }
}
