/*
 * Loads the saved topic draft off the UI thread into the activity's draft field, then posts a
 * follow-up runnable to the activity's UI handler so later work runs after the draft is set.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class TopicLoadThread extends Thread {
    public final CreateTopicActivity activity;

    public TopicLoadThread(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.draft = CreateTopicActivity.getDraftManager(activity).load();
        CreateTopicActivity.getUiHandler(activity).post(new TopicLoadRunnable(this));
    }
}
