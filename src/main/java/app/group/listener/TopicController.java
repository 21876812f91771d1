package app.group.listener;

import android.widget.TextView;

import com.elnoren.mobile.group.Topic;

/**
 * Binds a topic row (its title) and passes a tap on it to the listener with the row's topic.
 */
public class TopicController {
    public interface OnTopicClickListener {
        void onTopicClick(Topic topic);
    }

    private OnTopicClickListener listener;

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    public void bind(TextView row, Topic topic) {
        row.setText(topic.getTitle());
        row.setOnClickListener(new TopicClickListener(this, topic));
    }

    public static OnTopicClickListener listener(TopicController c) {
        return c.listener;
    }
}
