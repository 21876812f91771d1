/*
 * Observer that passes each NoteInfo resource update, including a null one, straight to the
 * wrapped observer. NoteRequests.loadNoteInfoById uses it.
 */
package app.note.request;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.note.NoteInfo;
import com.fanzhou.to.TData;

public final class NoteInfoObserver implements Observer<Resource2<TData<NoteInfo>>> {
    public final Observer observer;

    public NoteInfoObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<NoteInfo>> tDataResource) {
        // With no wrapped observer, updates are silently dropped.
        if (observer != null) {
            observer.onChanged(tDataResource);
        }
    }
}
