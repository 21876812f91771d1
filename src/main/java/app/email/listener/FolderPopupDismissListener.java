/*
 * Runs when the folder popup closes. Only when the activity's current entry is the inbox entry
 * does it set the title's right-hand drawable to the down arrow; for any other entry the title
 * icon is left as it is.
 */
package app.email.listener;

import android.widget.PopupWindow;

import com.elnoren.email.R;
import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.enums.EmailEntry;

/**
 * 邮箱选取dialog关闭回调
 *
 */
public class FolderPopupDismissListener implements PopupWindow.OnDismissListener {

    final EmailPullHomeActivity activity;

    public FolderPopupDismissListener(EmailPullHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (EmailPullHomeActivity.getEntry(activity) == EmailEntry.INBOX
                .getEntry()) {
            // The drawable goes in the third argument, which is the right-hand slot of
            // setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom); the other three
            // slots are cleared.
            activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, activity.getResources()
                            .getDrawable(
                                    R.mipmap.email_blue_ic_down),
                    null);
        }
    }
}
