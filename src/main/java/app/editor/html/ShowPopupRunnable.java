/*
 * Shows the fragment's popup near the bottom-left of its view, 12 dp from the left and 55 dp above
 * the panel's height, and then registers it with the popup manager.
 */
package app.editor.html;

import android.view.Gravity;

import app.common.util.DensityUtils;
import app.core.common.popup.PopupManager;
import app.base.util.ImageLoader;

public class ShowPopupRunnable implements Runnable{

    public final EditorPanelFragment fragment;

    public ShowPopupRunnable(EditorPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ImageLoader.isDestroyed(fragment.getActivity())) {
            return;
        }
        // With a 600 px panel on a screen at density 3, 55 dp is 165 px, so bottom is 765 px up
        // from the bottom edge.
        int bottom = EditorPanelFragment.accessPanel(fragment).getHeight() + DensityUtils.dp2px(fragment.getActivity(), 55.0f);
        fragment.popupWindow.showAtLocation(fragment.getView(), Gravity.BOTTOM | Gravity.LEFT, DensityUtils.dp2px(fragment.getActivity(), 12.0f), bottom);
        PopupManager.getInstance().add(fragment.popupWindow);
    }
}
