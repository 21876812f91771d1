/*
 * Hides the anchor view each time its popup window is dismissed, however the dismissal happens;
 * only the anchor field is read on dismiss.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener{
    public final View anchor;
    public final TopicReplyManager owner;

    public PopupDismissListener(TopicReplyManager owner, View anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        anchor.setVisibility(View.GONE);
    }
}
