/*
 * Forwards string TData resource updates to a wrapped observer for NoteRequests.updateNoteFlag.
 */
package app.note.request;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.fanzhou.to.TData;

public final class StringDataObserver implements Observer<Resource2<TData<String>>> {
    public final Observer observer;

    public StringDataObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<String>> tDataResource) {
        // With a null wrapped observer, updates are silently dropped.
        if (observer != null) {
            observer.onChanged(tDataResource);
        }
    }
}
