/*
 * Action callback that triggers the chapter detail activity's chapter refresh, through its static
 * refreshChapters helper, whenever it fires.
 */
package app.chapter.detail.listener;

import app.common.callback.ActionCallback;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class RefreshListener implements ActionCallback {

    public final ChapterDetailActivity activity;

    public RefreshListener(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ChapterDetailActivity.refreshChapters(activity);
    }
}
