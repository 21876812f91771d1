/*
 * Builds and shows a PopupMenu from a list of strings, and reports the picked entry by its index
 * and text.
 */
package app.base.kit.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

/**
 * A pop-up list of texts under an anchor view; the listener hears the chosen position and text.
 */
public class ListPopupHelper {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String item);
    }

    public static PopupMenu show(Context context, View anchor, List<String> items, OnItemSelectedListener listener) {
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.size(); i++) {
            // Each item's id and order equal its list index, which is how the click handler maps a
            // menu item back to its string in items.
            menu.getMenu().add(0, i, i, items.get(i));
        }
        menu.setOnMenuItemClickListener(item -> {
            if (listener != null) {
                listener.onItemSelected(item.getItemId(), items.get(item.getItemId()));
            }
            // Returning true marks the click as handled, whether or not a listener is set.
            return true;
        });
        menu.show();
        return menu;
    }
}
