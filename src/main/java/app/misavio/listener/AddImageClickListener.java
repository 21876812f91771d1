package app.misavio.listener;

import android.view.View;

/**
 * Reports a tap on the add tile of the topic's picture grid.
 */
public class AddImageClickListener implements View.OnClickListener {

    public final TopicImageAdapter adapter;

    public AddImageClickListener(TopicImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (TopicImageAdapter.getCallback(adapter) != null) {
            TopicImageAdapter.getCallback(adapter).onAddClick();
        }
    }
}
