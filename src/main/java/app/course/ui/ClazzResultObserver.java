/*
 * Adapts a Resource2<Clazz> stream for a plain Clazz observer: updates still loading are dropped,
 * a success passes its data to the wrapped observer, and any other state calls showError on the
 * resource instead.
 */
package app.course.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Clazz;

import reader.epub.ui.Resource2;

public final class ClazzResultObserver implements Observer<Resource2<Clazz>> {

    public final Observer observer;

    public ClazzResultObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Resource2<Clazz> clazzResource2) {
        if (clazzResource2.isLoading()) {
            return;
        }
        if (clazzResource2.isSuccess()) {
            observer.onChanged(clazzResource2.data);
        } else {
            clazzResource2.showError();
        }
    }
}
