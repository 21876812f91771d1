/*
 * Observer for the student-visit statistics resource that only writes a debug log line under the
 * activity's log tag. The resource value, including null, is not inspected.
 */
package app.chapter.detail.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;

import reader.epub.ui.Resource2;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class StudentVisitObserver implements Observer<Resource2<Boolean>> {

    public final ChapterDetailActivity activity;

    public StudentVisitObserver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Boolean> booleanResource2) {
        Log.d(ChapterDetailActivity.getLogTag(), "student visit statistics");
    }
}
