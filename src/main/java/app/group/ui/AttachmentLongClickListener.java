/*
 * Forwards a long press on an attachment view to the long-click handler held by the given
 * ViewAttachmentUserInfo, when one is set, and always consumes the event by returning true.
 */
package app.group.ui;

import android.view.View;

import com.elnoren.mobile.main.branch.ViewAttachmentUserInfo;

public class AttachmentLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentUserInfo userInfo;

    public AttachmentLongClickListener(ViewAttachmentUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentUserInfo.getLongClickHandler(userInfo) != null) {
            ViewAttachmentUserInfo.getLongClickHandler(userInfo).onAttachmentLongClick();
        }
        return true;
    }
}
