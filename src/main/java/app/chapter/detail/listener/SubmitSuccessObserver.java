/*
 * Observer for the submit outcome that logs a debug line under the activity's log tag when the
 * value is true; false and null do nothing.
 */
package app.chapter.detail.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class SubmitSuccessObserver implements Observer<Boolean> {

    public final ChapterDetailActivity activity;

    public SubmitSuccessObserver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean success) {
        // The null check comes before unboxing, so a null value cannot throw.
        if (success != null && success) {
            Log.d(ChapterDetailActivity.getLogTag(), "submit study success");
        }
    }
}
