package app.group.topic.batch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import app.group.drag.ItemTouchHelper2;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;

/**
 * The batch-edit list's touch helper: a folder row dragged by hand moves through the
 * ItemTouchHelper2 callback; the SelectListener says what is selected and hears the changes.
 */
public class TopicDragHelper extends ItemTouchHelper {

    public interface SelectListener {
        boolean isTopicSelected(Topic topic);

        void onStartDrag(DragItem dragItem);

        void onTopicSelectChanged(Topic topic, boolean selected);

        boolean isFolderSelected(TopicFolder folder);

        void onFolderSelectChanged(TopicFolder folder, boolean selected);
    }

    /** The row a drag starts from. */
    public static class DragItem {
        public final RecyclerView.ViewHolder holder;

        public DragItem(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }
    }

    public TopicDragHelper(ItemTouchHelper2 callback) {
        super(callback);
    }

    public void startDrag(DragItem dragItem) {
        startDrag(dragItem.holder);
    }
}
