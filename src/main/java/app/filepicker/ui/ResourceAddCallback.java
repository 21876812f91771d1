package app.filepicker.ui;

import android.app.Activity;

import app.base.util.ToastUtils;
import app.resource.ui.ResourceOperations;

import com.fanzhou.loader.Result;

/**
 * The answer to a note collected into a folder of the user's resources: the server's message.
 */
public class ResourceAddCallback implements ResourceOperations.OperationCallback {
    public final ResourceSelectListener2 owner;

    public ResourceAddCallback(ResourceSelectListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Result result) {
        Activity activity = owner.owner.owner.getActivity();
        if (activity != null) {
            ToastUtils.show(activity, result.getMessage());
        }
    }
}
