/*
 * Observer for an Integer LiveData whose change handler has an empty body, so updates are received
 * but have no effect.
 */
package app.chapter.detail.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class IntegerNoOpObserver implements Observer<Integer> {

    public final ChapterDetailActivity activity;

    public IntegerNoOpObserver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Integer integer) {
    }
}
