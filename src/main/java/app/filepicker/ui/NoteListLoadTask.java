/*
 * Background task that loads the note list and passes it to the fragment.
 */
package app.filepicker.ui;

import app.common.task.AsyncTaskBase;

import app.base.util.ImageLoader;

import com.fanzhou.to.TDataList;

public class NoteListLoadTask extends AsyncTaskBase {
    public final NoteListFragment fragment;

    public NoteListLoadTask(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        if (!ImageLoader.isDestroyed(this.fragment.getActivity()) && result != null) {
            TDataList topicList = (TDataList) result;
            // Only a result code of 1 with a non-null inner list updates the fragment. getData()
            // itself is not null-checked.
            if (topicList.getResult() == 1 && topicList.getData().getList() != null) {
                NoteListFragment.setDataList(this.fragment, topicList.getData().getList());
            }
        }
    }
}
