package com.elnoren.mobile.note.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.Nullable;

import com.elnoren.mobile.note.bean.NoteRecyclebinResouceCount;
import com.fanzhou.to.TData;

import note.recyclebin.count.RecycleBinRepository;
import reader.epub.ui.Resource2;

/**
 * The note list's data from the note server: the count of the user's recycle bin.
 */
public class NoteListViewModel extends ViewModel {

    /** Asks the server for the count again; the answer comes once, when the server gave one. */
    public LiveData<NoteRecyclebinResouceCount> getNoteData() {
        final MediatorLiveData<NoteRecyclebinResouceCount> result = new MediatorLiveData<>();
        result.addSource(RecycleBinRepository.getInstance().getResourceCount(),
                new Observer<Resource2<TData<NoteRecyclebinResouceCount>>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<TData<NoteRecyclebinResouceCount>> resource) {
                        if (resource != null && resource.isSuccess() && resource.data != null
                                && resource.data.getResult() == 1) {
                            result.setValue(resource.data.getData());
                        }
                    }
                });
        return result;
    }
}
