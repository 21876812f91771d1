/*
 * Click handler that calls onBodyClick on the topic body's listener, reading the field at click
 * time, so a listener set later still takes effect.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;

public class TopicBodyClickListener2 implements View.OnClickListener {
    public final ViewTopicBody body;

    public TopicBodyClickListener2(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        if (body.bodyClickListener != null) {
            body.bodyClickListener.onBodyClick();
        }
    }
}
