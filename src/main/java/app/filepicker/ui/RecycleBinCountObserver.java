/*
 * Observer that keeps one notebook entry with cid "-3", carrying the count, right after the
 * leading run of NoteBook items in the fragment's list. On each update it removes any such entry
 * ending that run, inserts a fresh one when the count is positive, and refreshes the adapter.
 */
package app.filepicker.ui;

import android.arch.lifecycle.Observer;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.bean.NoteRecyclebinResouceCount;

public class RecycleBinCountObserver implements Observer<NoteRecyclebinResouceCount> {

    public final NoteListFragment owner;

    public RecycleBinCountObserver(NoteListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onChanged(@Nullable NoteRecyclebinResouceCount noteRecyclebinResouceCount) {
        NoteBook preItem = null;
        int preIndex = -1;
        // Scans the unbroken NoteBook run at the list start; the first other item ends the scan.
        for (int i = 0; i < NoteListFragment.getListItems(owner).size(); i++) {
            Parcelable item = NoteListFragment.getListItems(owner).get(i);
            if (item instanceof NoteBook) {
                preItem = (NoteBook) item;
                preIndex = i;
            } else {
                break;
            }
        }
        // Only the last notebook of the run is checked for the "-3" cid.
        if (preItem != null && TextUtils.equals("-3", preItem.getCid())) {
            NoteListFragment.getListItems(owner).remove(preIndex);
            preIndex = preIndex - 1;
        }
        // For [book, book, "-3" entry, note], preIndex 2 drops to 1 after removal and becomes 2,
        // so the new entry takes the old one's place; an empty list gives 0.
        preIndex = preIndex + 1;
        // A null value or zero count only removes the old entry.
        if (noteRecyclebinResouceCount != null && noteRecyclebinResouceCount.getCount() > 0) {
            NoteBook item = new NoteBook();
            item.setName(NoteListFragment.getHostActivity(owner).getString(R.string.comment_rubish));
            item.setOpenedState(0);
            item.setCid("-3");
            item.setNumCount(noteRecyclebinResouceCount.getCount());
            NoteListFragment.getListItems(owner).add(preIndex, item);
        }
        NoteListFragment.getNoteListAdapter(owner).notifyDataSetChanged();
    }
}
