/*
 * Background task that loads the note readers list and hands the list data to the fragment.
 */
package app.filepicker.ui;

import app.common.task.AsyncTaskBase;

import app.base.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class ListLoadTask extends AsyncTaskBase {
    public final NoteReadersFragment fragment;

    public ListLoadTask(NoteReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // Nothing happens if the host activity is destroyed, the result is null, or the data or
        // its inner list is null. The adapter is refreshed only after applyFlowerData has run.
        if (!ImageLoader.isDestroyed(this.fragment.getActivity()) && result != null) {
            TDataList resultList = (TDataList) result;
            if (resultList.getData() != null) {
                TList list = resultList.getData();
                if (list.getList() != null) {
                    NoteReadersFragment.applyFlowerData(this.fragment, list.getList());
                    NoteReadersFragment.getAdapter(this.fragment).notifyDataSetChanged();
                }
            }
        }
    }
}
