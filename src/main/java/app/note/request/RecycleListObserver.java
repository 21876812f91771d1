/*
 * Observer that passes each recycle-list resource update unchanged to a wrapped observer.
 * NoteRequests.loadRecycleBeans uses it.
 */
package app.note.request;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.note.bean.RecycleBean;
import com.fanzhou.to.TDataList;

public final class RecycleListObserver implements Observer<Resource2<TDataList<RecycleBean>>> {
    public final Observer observer;

    public RecycleListObserver(Observer observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Resource2<TDataList<RecycleBean>> listResource) {
        // With a null wrapped observer, updates are silently dropped.
        if (observer != null) {
            observer.onChanged(listResource);
        }
    }
}
