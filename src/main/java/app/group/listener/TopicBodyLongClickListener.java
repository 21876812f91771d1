/*
 * Long-press listener that opens the topic body's content menu and returns true, consuming the
 * press so no ordinary click follows it.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;

public class TopicBodyLongClickListener implements View.OnLongClickListener {
    public final ViewTopicBody body;

    public TopicBodyLongClickListener(ViewTopicBody topicBody) {
        this.body = topicBody;
    }

    @Override
    public boolean onLongClick(View view) {
        ViewTopicBody.showContentMenu(this.body);
        return true;
    }
}
