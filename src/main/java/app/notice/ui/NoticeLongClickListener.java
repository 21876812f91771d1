/*
 * Long-press handler for NoticeListFragment2 rows. A notice opens the fragment's action menu or
 * the presenter's notice menu depending on its send_sign, and a folder opens the presenter's
 * folder menu. It returns true in every case, select mode included, so the long press is always
 * consumed and no item click follows it.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;

public class NoticeLongClickListener implements AdapterView.OnItemLongClickListener {
    public final NoticeListFragment2 owner;

    public NoticeLongClickListener(NoticeListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {
        if (owner.selectMode) return true;
        Object object = a.getItemAtPosition(position);
        if (object instanceof NoticeInfo) {
            NoticeInfo noticeInfo = (NoticeInfo) object;
            // A notice gets the action menu only when its send sign is 0; the user's own offers its delete.
            if (noticeInfo.getSend_sign() == 0)
                owner.showActionMenu();
            else
                owner.presenter.showNoticeMenu(noticeInfo);
        } else if (object instanceof Folders) {
            owner.presenter.showFolderMenu((Folders) object);
        }
        return true;
    }
}
