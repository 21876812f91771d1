/*
 * Action callback that, each time it fires, asks the chapter detail activity to reload its card
 * list through the activity's static helper.
 */
package app.chapter.detail.listener;

import app.common.callback.ActionCallback;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class LoaderListener implements ActionCallback {

    public final ChapterDetailActivity activity;

    public LoaderListener(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ChapterDetailActivity.reloadCardList(activity);
    }
}
