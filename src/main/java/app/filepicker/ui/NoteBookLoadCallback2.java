/*
 * Result callback for a folder list load on the notebook detail screen. It ignores results once
 * the activity is destroyed, unwraps the TDataList to its TList and, when the list is present,
 * stores it in the fragment and refreshes the adapter.
 */
package app.filepicker.ui;

import app.common.task.AsyncTaskBase;
import app.base.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class NoteBookLoadCallback2 extends AsyncTaskBase {
    public final NoteBookDetailFragment fragment;

    public NoteBookLoadCallback2(NoteBookDetailFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object o) {
        if (ImageLoader.isDestroyed(this.fragment.getActivity())) {
            return;
        }
        // A null at any level (the result, its data or the list) leaves the current list
        // untouched.
        if (o != null) {
            TDataList dataList = (TDataList) o;

            if (dataList.getData() != null) {
                TList tList = dataList.getData();

                if (tList.getList() != null) {
                    NoteBookDetailFragment.setNoteBooks(this.fragment, tList.getList());
                    NoteBookDetailFragment.getAdapter(this.fragment).notifyDataSetChanged();
                }
            }
        }
    }
}
