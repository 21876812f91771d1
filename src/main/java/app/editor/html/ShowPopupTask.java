/*
 * Shows the tool panel's popup above its anchor view and registers it with PopupManager, unless
 * the activity has been destroyed.
 */
package app.editor.html;

import android.view.Gravity;

import app.common.util.DensityUtils;
import app.core.common.popup.PopupManager;
import app.base.util.ImageLoader;

public class ShowPopupTask implements Runnable {
    public final ToolPanel fragment;

    public ShowPopupTask(ToolPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ImageLoader.isDestroyed(fragment.getActivity())) {
            return;
        }
        // The y offset is minus the anchor height plus 136dp. For example, a 100px anchor at 3x
        // density, where 136dp is 408px, lifts the popup 508px from its drop-down position.
        int top = ToolPanel.getAnchorView(fragment).getHeight() + DensityUtils.dp2px(fragment.getActivity(), 136.0f);
        fragment.popupWindow.showAsDropDown(ToolPanel.getAnchorView(fragment), 0, -top, Gravity.BOTTOM | Gravity.LEFT);
        PopupManager.getInstance().add(fragment.popupWindow);
    }
}
