package app.main.mobile.note;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.mobile.note.bean.TShareNoteDataList;

import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;

/**
 * Loads the page of notes that args' "url" names, with their praise, reply and read counts. A
 * server that can't be had gives a result of 0.
 */
public class NoteDetailLoader extends AsyncTaskLoader<TShareNoteDataList> {
    private final String url;

    public NoteDetailLoader(Context context, Bundle args) {
        super(context);
        url = args.getString("url");
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public TShareNoteDataList loadInBackground() {
        try {
            TShareNoteDataList data = GsonHolder.get().fromJson(NetworkUtils2.get(url, false), TShareNoteDataList.class);
            if (data != null) {
                return data;
            }
        } catch (RuntimeException e) {
            // no answer: result 0
        }
        return new TShareNoteDataList();
    }
}
