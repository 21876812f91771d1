/*
 * Click listener that opens the topic image viewer on the fragment's attached activity, starting
 * at a stored position within a stored list of images.
 */
package app.group.topic.batch;

import android.view.View;

import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ImageClickListener implements View.OnClickListener {
    public final FolderFragment host;
    /**
     * This raw List and the position are handed to the viewer unchanged, so the position refers to
     * an index in this list.
     */
    public final List items;
    public final int position;

    public ImageClickListener(FolderFragment host, List items, int position) {
        this.host = host;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the viewer launch on every click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TopicImageViewerActivity.start(FolderFragment.getAttachedActivity(host),
                items, position, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
