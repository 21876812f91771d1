/*
 * Handles long presses in a NoticeListFragment list. In edit mode it does nothing. Otherwise it
 * reloads the fragment for a notice whose send_sign is 0 or for a folder. It always returns true,
 * so the long press is consumed and no click follows.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;

public class NoticeLongClickListener2 implements AdapterView.OnItemLongClickListener {
    public final NoticeListFragment folderFragment;

    public NoticeLongClickListener2(NoticeListFragment folderFragment) {
        this.folderFragment = folderFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(folderFragment.inEditMode) {
            return true;
        } else if (parent.getItemAtPosition(position) instanceof NoticeInfo) {
            // Notices with any other send_sign are consumed without reloading.
            if (((NoticeInfo) (parent.getItemAtPosition(position))).getSend_sign() == 0) {
                NoticeListFragment.reloadSelf(folderFragment);
            }
        } else if (parent.getItemAtPosition(position) instanceof Folders) {
            NoticeListFragment.reloadSelf(folderFragment);
        }
        return true;
    }
}
