/*
 * When run, dismisses the tool panel's popup window, unless ImageLoader reports the panel's
 * activity as destroyed, in which case the popup is left alone.
 */
package app.editor.html;

import app.base.util.ImageLoader;

public class DismissPopupTask implements Runnable {
    public final ToolPanel fragment;

    public DismissPopupTask(ToolPanel fragment) {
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
