/*
 * Retry action that reloads homework for the HomeworkInfo captured at construction by calling
 * loadHomework on the owning fragment.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;
import com.elnoren.mobile.misavio.HomeworkInfo;

public class HomeworkRetryCallback implements ActionCallback{
    public final HomeworkListFragment2 owner;
    public final HomeworkInfo info;

    public HomeworkRetryCallback(HomeworkListFragment2 owner, HomeworkInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onAction() {
        HomeworkListFragment2.loadHomework(owner, info);
    }
}
