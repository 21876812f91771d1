/*
 * Hides the stored view whenever the popup reports a dismissal, whether it was closed by a button
 * or in any other way that fires this listener.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

public class PopupHideOnDismissListener implements PopupWindow.OnDismissListener {

    public final ReplyListAdapter owner;
    public final View view;



    public PopupHideOnDismissListener(ReplyListAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.setVisibility(View.GONE);
    }
}
