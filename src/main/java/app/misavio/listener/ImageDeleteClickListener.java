/*
 * A click handler for an image's delete button. It reports the position fixed at construction to
 * TopicImageAdapter's callback.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageDeleteClickListener implements View.OnClickListener {

    public final TopicImageAdapter adapter;
    public final int position;

    public ImageDeleteClickListener(TopicImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The callback is read on every click, so a click before setCallback, or after the
        // callback is set to null, does nothing. The reported position is the one captured when
        // the row was bound.
        if (TopicImageAdapter.getCallback(adapter) != null) {
            TopicImageAdapter.getCallback(adapter).onDeleteClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
