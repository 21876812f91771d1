package app.editor.chapter;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The cancel button only closes the window; it reports no choice of its own.
 */
public class CancelClickListener implements View.OnClickListener {

    public final ChapterTypePopup owner;
    public final PopupWindow window;

    public CancelClickListener(ChapterTypePopup owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // The window closes only when a listener is set, and closing then triggers its onDismiss.
        if (ChapterTypePopup.getListener(owner) != null && ChapterTypePopup.getListener(owner) != null) {
            window.dismiss();
        }
    }
}
