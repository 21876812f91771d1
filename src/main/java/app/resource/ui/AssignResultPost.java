package app.resource.ui;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

/** Tells the assign task's listener the resources saved with their owner, while its host lives. */
public class AssignResultPost implements Runnable {
    private final ResourceAssignTask task;
    private final List<Resource> updated;

    public AssignResultPost(ResourceAssignTask task, List<Resource> updated) {
        this.task = task;
        this.updated = updated;
    }

    @Override
    public void run() {
        if (!CommonUtils.isContextInvalid(task.appContext) && task.callback != null) {
            task.callback.onAssigned(updated);
        }
    }
}
