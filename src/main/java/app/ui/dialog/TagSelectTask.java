package app.ui.dialog;

import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.core.views.components.TagView;

/**
 * Runs after a delay, so the touch and container state are checked again before the callback
 * fires.
 */
public class TagSelectTask implements Runnable {
    public final TagView tagView;

    public TagSelectTask(TagView tv) {
        this.tagView = tv;
    }

    @Override
    public void run() {
        // only fire the long-click callback while the touch is still held and the container is idle
        if (TagView.isTouchMoved(tagView) || TagView.isTouchReleased(tagView) ||
                ((TagContainerLayout) tagView.getParent()).getTagViewState() != 0)
            return;
        TagView.setLongClickHandled(tagView, true);
        // The tag must hold an Integer and the parent must be a TagContainerLayout, or the casts
        // throw ClassCastException.
        TagView.getTagClickListener(tagView).onTagLongClick((Integer) tagView.getTag(), tagView.getText());

    }
}
