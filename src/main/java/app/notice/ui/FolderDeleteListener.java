/*
 * Dialog button handler that deletes the captured folder through NoticePresenter's static
 * deleteFolder; the folder is fixed when the listener is built, and the button index is not
 * checked.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.bean.Folders;

public class FolderDeleteListener implements DialogInterface.OnClickListener{
    public final NoticePresenter presenter;
    public final Folders folder;

    public FolderDeleteListener(NoticePresenter presenter, Folders folder) {
        this.presenter = presenter;
        this.folder = folder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoticePresenter.deleteFolder(presenter, folder);
    }
}
