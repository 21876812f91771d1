/*
 * Pull-to-refresh callback that reloads the dynamic list by calling
 * DynamicPopupHelper.refreshDynamicList with its owner.
 */
package app.filepicker.ui;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * 列表刷新监听
 */
public class NoteListPullRefreshListener implements PullToRefreshListView.OnRefreshListener {

    public final DynamicPopupHelper owner;

    public NoteListPullRefreshListener(DynamicPopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        DynamicPopupHelper.refreshDynamicList(owner);
    }
}
