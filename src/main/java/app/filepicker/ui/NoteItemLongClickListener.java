/*
 * Long-click handler for the note list. It first guards against rapid repeat presses and a
 * destroyed host activity, then reads the pressed item.
 */
package app.filepicker.ui;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.note.NoteInfo;
import app.base.util.ImageLoader;

public class NoteItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final NoteListFragment fragment;

    public NoteItemLongClickListener(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false, leaving the long press unconsumed, when CommonUtils.isFastClick(500)
        // reports a fast click or the host activity is destroyed.
        if (CommonUtils.isFastClick(500) || ImageLoader.isDestroyed(NoteListFragment.getHostActivity(fragment))) {
            return false;
        }

        // The item is cast to Parcelable, so the list's adapter must return Parcelable items or
        // null.
        Parcelable parcelable = (Parcelable) parent.getItemAtPosition(position);
        if (parcelable == null) {
            return true;
        }

        if (parcelable instanceof NoteInfo) {
            NoteInfo data = (NoteInfo) parcelable;
        }

        return true;
    }

}
