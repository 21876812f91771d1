/*
 * Drives paging for the teacher batch-edit list: on each scroll it checks whether the last row is
 * on screen and, while the activity reports more data, asks for the next page, shows the loading
 * footer and refreshes the list.
 */
package app.course.listener;

import android.view.View;
import android.widget.AbsListView;

import com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity;

public class BatchEditScrollListener implements AbsListView.OnScrollListener {

    public final TeacherBatchEditDataActivity activity;

    public BatchEditScrollListener(TeacherBatchEditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // reached the end of the list: load the next page
        if (firstVisibleItem + visibleItemCount == totalItemCount && TeacherBatchEditDataActivity.hasMore(activity)) {
            TeacherBatchEditDataActivity.loadNextPage(activity);
            TeacherBatchEditDataActivity.getFooterView(activity).setVisibility(View.VISIBLE);
            TeacherBatchEditDataActivity.refreshList(activity);
        }
    }
}
