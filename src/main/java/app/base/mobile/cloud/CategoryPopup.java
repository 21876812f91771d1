/*
 * Holds a cloud type and the listeners for a category list, and shows that list under an anchor
 * through ListPopupHelper each time show runs.
 */
package app.base.mobile.cloud;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import app.base.kit.popup.ListPopupHelper;

import java.util.List;

/**
 * The category list under the cloud title (image, music, video, document, other).
 */
public class CategoryPopup {
    public final int cloudType;
    private ListPopupHelper.OnItemSelectedListener itemSelectedListener;
    private PopupMenu.OnDismissListener dismissListener;

    public CategoryPopup(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setOnItemSelectedListener(ListPopupHelper.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnDismissListener(PopupMenu.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show(Activity activity, View anchor, List<String> categories, String selected) {
        // Each call builds a new PopupMenu, so a listener changed later applies only from the next
        // show on.
        PopupMenu menu = ListPopupHelper.show(activity, anchor, categories, itemSelectedListener);
        // Attaching this after show still works, because it only fires when the menu is dismissed.
        menu.setOnDismissListener(dismissListener);
    }
}
