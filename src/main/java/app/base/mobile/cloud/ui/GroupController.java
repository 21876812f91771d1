package app.base.mobile.cloud.ui;

import app.base.BaseFragment;

/**
 * A screen that stacks cloud folder fragments; a fragment it shows hands it a callback.
 */
public interface GroupController extends BaseFragment.Container {

    /** Hears the container on behalf of the fragment shown in it. */
    interface Callback {
    }

    void setCallback(Callback callback);
}
