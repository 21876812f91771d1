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

    private final MediatorLiveData<NoteRecyclebinResouceCount> noteData = new MediatorLiveData<>();
    private LiveData<Resource2<TData<NoteRecyclebinResouceCount>>> countRequest;

    /**
     * Asks the server for the count again; the list's one LiveData hears it when the server gave
     * one, and meanwhile tells the last count again, so a reloaded list shows it at once.
     */
    public LiveData<NoteRecyclebinResouceCount> getNoteData() {
        if (countRequest != null) {
            noteData.removeSource(countRequest);
            noteData.setValue(noteData.getValue());
        }
        countRequest = RecycleBinRepository.getInstance().getResourceCount();
        noteData.addSource(countRequest,
                new Observer<Resource2<TData<NoteRecyclebinResouceCount>>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<TData<NoteRecyclebinResouceCount>> resource) {
                        if (resource != null && resource.isSuccess() && resource.data != null
                                && resource.data.getResult() == 1) {
                            noteData.setValue(resource.data.getData());
                        }
                    }
                });
        return noteData;
    }
}
