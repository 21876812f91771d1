package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;

/**
 * Tells the user why sticking or unsticking failed; a success shows through the changed list.
 */
public class ResourceDataRefreshCallback implements ResourceManager2.DataRefreshListener {
    public final ResourceFolderFragment fragment;

    public ResourceDataRefreshCallback(ResourceFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(Resource folder, Result result) {
        if (result.getStatus() != 1 && !fragment.isFinishing()) {
            ToastUtils.show(fragment.getActivity(), result.getMessage());
        }
    }
}
