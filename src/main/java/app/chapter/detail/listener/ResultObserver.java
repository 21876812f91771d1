/*
 * Handles a SimpleData response for the chapter screen. Null is ignored, and a result other than 1
 * shows the response message as a toast. A result of 1 either finishes the activity with RESULT_OK
 * or asks the view model to refresh.
 */
package app.chapter.detail.listener;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.chapter.detail.remote.ChapterDetailState;
import app.base.util.ToastUtils;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;
import com.fanzhou.loader.SimpleData;

public class ResultObserver implements Observer<SimpleData> {

    public final ChapterDetailActivity activity;

    public ResultObserver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable SimpleData simpleData) {
        if (simpleData != null) {
            if (simpleData.getResult() != 1) {
                ToastUtils.show(activity, simpleData.getMsg());
            } else {
                ChapterDetailState chapterState = ChapterDetailActivity.getViewModel(activity).getChapterState();
                // A missing card list or one of size 1 closes the screen with RESULT_OK, while a
                // list of size 2 or more keeps the screen open and refreshes.
                if (chapterState.getKnowledge().cardList == null || chapterState.getKnowledge().cardList.size() <= 1) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ChapterDetailActivity.getViewModel(activity).requestRefresh();
                }
            }
        }
    }
}
