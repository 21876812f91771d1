/*
 * Supplies a resource to CollectionHelper and shows a toast on the controller's host activity once
 * the resource is collected.
 */
package app.group.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import app.base.util.ToastUtils;
import app.resource.CollectionHelper;

/**
 * The uploaded picture is added to the user's collection: a toast says so.
 */
public class CollectResultCallback implements CollectionHelper.Callback {
    public final ImagePreviewController controller;
    public final Resource resource;

    public CollectResultCallback(ImagePreviewController controller, Resource resource) {
        this.controller = controller;
        this.resource = resource;
    }

    @Override
    public Resource getResource() {
        return resource;
    }

    @Override
    public void onCollected(Resource resource) {
        ToastUtils.show(ImagePreviewController.getHostActivity(controller), R.string.collect_done);
    }
}
