/*
 * Copies the activity's saved draft, title at index 0 and content at index 1, into the composer's
 * title and content views. It does so only when a draft exists and both views are still empty, so
 * text the user already typed is kept.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

/**
 * Puts the loaded draft into the composer's empty fields.
 */
public class TopicLoadRunnable implements Runnable {
    public final TopicLoadThread thread;

    public TopicLoadRunnable(TopicLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        CreateTopicActivity activity = thread.activity;
        String[] draft = activity.draft;
        if (draft == null || CreateTopicActivity.getTopicTitleView(activity).length() > 0
                || CreateTopicActivity.getContentView(activity).length() > 0) {
            return;
        }
        CreateTopicActivity.getTopicTitleView(activity).setText(draft[0]);
        CreateTopicActivity.getContentView(activity).setText(draft[1]);
    }
}
