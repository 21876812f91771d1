/*
 * Clears the selected text stored in NoticeBrowseActivity when its popup menu is dismissed.
 */
package app.notice.ui;

import android.widget.PopupWindow;

public class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final NoticeBrowseActivity.PopupMenuListener owner;

    public PopupDismissListener2(NoticeBrowseActivity.PopupMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        NoticeBrowseActivity.setSelectedText(owner.activity, "");
    }
}
