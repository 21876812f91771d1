/*
 * Click handler for the popup's cancel button. It always closes the window, whether or not a
 * ChapterTypeListener is set.
 */
package app.editor.chapter;

import android.view.View;
import android.widget.PopupWindow;

public class CancelClickListener implements View.OnClickListener {

    public final ChapterTypePopup owner;
    public final PopupWindow window;

    public CancelClickListener(ChapterTypePopup owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // Closing triggers the listener's onDismiss, if one is set.
        window.dismiss();
    }
}
