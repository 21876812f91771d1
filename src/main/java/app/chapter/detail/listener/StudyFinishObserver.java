/*
 * When the value is TRUE, hides the bottom bar, starts the progress helper and dismisses the popup
 * helper if one exists. It then hands over to the activity's study-finished handling; false or
 * null does nothing.
 */
package app.chapter.detail.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class StudyFinishObserver implements Observer<Boolean> {

    public final ChapterDetailActivity activity;

    public StudyFinishObserver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean finished) {
        if (finished == Boolean.TRUE) {
            ChapterDetailActivity.getBottomBar(activity).setVisibility(View.GONE);
            ChapterDetailActivity.getProgressHelper(activity).start();
            // The popup helper may be null, so it is checked before dismissing.
            if (ChapterDetailActivity.getPopupHelper(activity) != null) {
                ChapterDetailActivity.getPopupHelper(activity).dismiss();
            }
            ChapterDetailActivity.onStudyFinished(activity);
        }
    }
}
