/*
 * Runs after a background load for a NoteReadersFragment and tells that fragment's adapter to
 * redraw, so changes made by the load show in the list.
 */
package app.filepicker.ui;

import app.common.task.AsyncTaskBase;

public class AdapterRefreshTask extends AsyncTaskBase {

    public final NoteReadersFragment fragment;

    public AdapterRefreshTask(NoteReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        NoteReadersFragment.getAdapterForRefresh(fragment).notifyDataSetChanged();
    }
}
