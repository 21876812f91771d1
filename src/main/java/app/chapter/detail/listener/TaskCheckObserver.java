/*
 * Decides whether to move on to the next chapter when the task-finished check reports, and does
 * nothing without a chapter list. A current chapter deeper than layer 1 whose task is not
 * confirmed finished shows the task message and stays put. Otherwise the next index is selected
 * and a refresh is requested.
 */
package app.chapter.detail.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.chapter.detail.remote.ChapterDetailState;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;
import com.elnoren.mobile.R;

public class TaskCheckObserver implements Observer<Boolean> {

    public final ChapterDetailActivity activity;

    public TaskCheckObserver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean isTaskFinished) {
        ChapterDetailState chapterState = ChapterDetailActivity.getViewModel(activity).getChapterState();
        if (chapterState.hasChapterList()) {
            // For example, layer 2 with false or null is blocked, while layer 1 advances whatever
            // the flag is.
            if (chapterState.getChapterAt(chapterState.getChapterIndex()).layer > 1 && isTaskFinished != Boolean.TRUE) {
                String knowledgeNotSubmit = activity.getString(R.string.knowledge_is_task);
                ChapterDetailActivity.showMessage(activity, knowledgeNotSubmit);
            } else {
                chapterState.selectChapter(chapterState.getChapterIndex() + 1);
                ChapterDetailActivity.getViewModel(activity).requestRefresh();
            }
        }
    }
}
