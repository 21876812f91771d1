/*
 * Closes the class task activity as soon as the observed flag emits.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

public class ClassTaskFinishObserver implements Observer<Boolean> {
    public final ClassTaskActivity activity;

    public ClassTaskFinishObserver(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean finish) {
        // The emitted value is not read, so false or null also finish the activity.
        activity.finish();
    }
}
