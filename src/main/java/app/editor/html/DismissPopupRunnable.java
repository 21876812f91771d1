/*
 * When run, closes the fragment's popup window, but skips this if the host activity is already
 * destroyed.
 */
package app.editor.html;

import app.base.util.ImageLoader;

public class DismissPopupRunnable implements Runnable{

    public final EditorPanelFragment fragment;

    public DismissPopupRunnable(EditorPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ImageLoader.isDestroyed(fragment.getActivity())) {
            return;
        }
        fragment.popupWindow.dismiss();
    }
}
