/*
 * Keeps a VideoTestView's list of selected answers in step with option clicks from
 * TestOptionAdapter, storing the option names.
 */
package app.course.player.listener;

import com.elnoren.mobile.player.course.VideoTestView;
import com.elnoren.mobile.player.course.model.TestOptionItem;

/**
 * 测验选项选中事件
 */
public class VideoTestSelectListener implements TestOptionAdapter.TestOptionListener {
    public final VideoTestView view;

    public VideoTestSelectListener(VideoTestView view) {
        this.view = view;
    }

    @Override
    public void onItemChecked(int position, boolean isMultiSelect, TestOptionItem checkedItem) {
        // In single choice the earlier answer is dropped, so the list holds only the new name; in
        // multi-select, names build up.
        if (!isMultiSelect) {
            VideoTestView.getSelectedAnswers(view).clear();
        }
        // Stores the option's name, not its position.
        VideoTestView.getSelectedAnswers(view).add(checkedItem.getName());
    }

    @Override
    public void onItemUnchecked(int position, boolean isMultiSelect, TestOptionItem checkedItem) {
        // The unchecked option's name leaves the answers, in single choice as in multi-select.
        VideoTestView.getSelectedAnswers(view).remove(checkedItem.getName());
    }
}
