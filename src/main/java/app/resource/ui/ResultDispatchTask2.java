/*
 * Delivers a loaded resource list to the owning load task's listener, along with that task's
 * context and account, but only while its application context is still valid and a listener is
 * set.
 */
package app.resource.ui;

import java.util.List;

import com.android.common.utils.CommonUtils;

public class ResultDispatchTask2 implements Runnable {
    public final ResourceLoadTask3 owner;
    public final List resources;

    public ResultDispatchTask2(ResourceLoadTask3 owner, List resources) {
        this.owner = owner;
        this.resources = resources;
    }

    @Override
    public void run() {
        if (!CommonUtils.isContextInvalid(owner.appContext) && owner.listener != null) {
            owner.listener.onResourcesLoaded(owner.context, resources, owner.account);
        }
    }
}
