/*
 * Click handler for the full-screen container. A tap outside the buttons closes the window, and
 * the dismiss listener then reports onDismiss.
 */
package app.editor.chapter;

import android.view.View;
import android.widget.PopupWindow;

public class DismissClickListener implements View.OnClickListener {

    public final ChapterTypePopup owner;
    public final PopupWindow window;

    public DismissClickListener(ChapterTypePopup owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
