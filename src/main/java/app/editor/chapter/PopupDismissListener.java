/*
 * Forwards a popup close to the ChapterTypeListener's onDismiss, reading the listener at dismiss
 * time. It does nothing when no listener is set.
 */
package app.editor.chapter;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final ChapterTypePopup popup;

    public PopupDismissListener(ChapterTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        if (ChapterTypePopup.getListener(popup) != null) {
            ChapterTypePopup.getListener(popup).onDismiss();
        }
    }
}
