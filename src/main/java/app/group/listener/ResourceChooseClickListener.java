/*
 * Builds a Resource from the TopicReplyController's current folder and class ids. It hands that
 * resource, wrapped in a ResourceSelectAction, to the controller's chooseFolder. The chosen folder
 * later comes back through that action, which still holds this listener and the built resource.
 */
package app.group.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.core.main.group.topic.TopicReplyController;

/**
 * Opens the resource selector (the user's folders, GroupResourceActivity) for the current folder and class.
 */
@NBSInstrumented
public class ResourceChooseClickListener implements View.OnClickListener {
    public final TopicReplyController holder;

    public ResourceChooseClickListener(TopicReplyController holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A fast repeat tap only closes the instrumentation bracket, so one burst of taps cannot
        // open the selector twice.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            Resource resource = TopicReplyController.createResource(holder, TopicReplyController.getFolderId(holder), TopicReplyController.getClassId(holder));
            TopicReplyController.chooseFolder(holder, new ResourceSelectAction(this, resource));
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
