package app.base.mobile.cloud.ui;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * The cloud fragment's callback in its container.
 */
public class CloudGroupCallback implements GroupController.Callback {
    public final CloudFragment fragment;

    public CloudGroupCallback(CloudFragment fragment) {
        this.fragment = fragment;
    }
}
