package app.group.listener;

import android.app.Activity;

import app.base.util.ToastUtils;
import app.core.main.group.topic.TopicReplyController;
import app.core.main.resource.ResourceCollector;
import app.resource.ui.ResourceOperations;

import com.fanzhou.loader.Result;

/**
 * The answer to a topic collected into a folder of the user's resources: once collected, the
 * topic is kept as collected on the device too and the page shows it; else the answer's message.
 */
public class ResourceCollectCallback implements ResourceOperations.OperationCallback {
    public final ResourceSelectAction owner;

    public ResourceCollectCallback(ResourceSelectAction owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Result result) {
        Activity activity = owner.owner.holder.getActivity();
        if (activity == null) {
            return;
        }
        if (result.getStatus() == 1) {
            ResourceCollector.collect(activity, owner.resource, () -> TopicReplyController.onCollected(owner.owner.holder));
        } else {
            ToastUtils.show(activity, result.getMessage());
        }
    }
}
