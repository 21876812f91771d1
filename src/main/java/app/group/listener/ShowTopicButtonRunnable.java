/*
 * Runs on CreateTopicActivity to show the publish button and refresh the layout. It also hides the
 * hint view if it is visible.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class ShowTopicButtonRunnable implements Runnable {
    public final CreateTopicActivity activity;

    public ShowTopicButtonRunnable(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateTopicActivity.getPublishButton(this.activity).setVisibility(View.VISIBLE);
        CreateTopicActivity.refreshLayout(this.activity);
        // The hint is changed only when it is visible, so a GONE or INVISIBLE hint is left as it
        // was.
        if (CreateTopicActivity.getHintView(this.activity).getVisibility() == View.VISIBLE) {
            CreateTopicActivity.getHintView(this.activity).setVisibility(View.GONE);
        }
    }
}
