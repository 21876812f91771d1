package app.garvotor.listener;

import com.alibaba.fastjson.JSONArray;
import com.selnevio.garvotor.activity.NoteListActivity;

import app.listeners.ResultCallback;

/**
 * Only the first entry is used: its detail, latestversion and downloadurl go to
 * NoteListActivity.showUpdate. A null or empty array, and errors, are ignored.
 */
public class NoteVersionCallback implements ResultCallback<JSONArray> {
    private final NoteListActivity activity;

    public NoteVersionCallback(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONArray versions) {
        if(versions != null && versions.size()>0){
            NoteListActivity.showUpdate(activity, versions.getJSONObject(0).getString("detail"), versions.getJSONObject(0).getString("latestversion"),versions.getJSONObject(0).getString("downloadurl") );
        }
    }

    @Override
    public void onError(String err) {

    }
}
