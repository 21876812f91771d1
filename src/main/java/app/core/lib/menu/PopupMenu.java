/*
 * Wraps a modal ListPopupWindow anchored to a view and lists the titles as simple text rows.
 * Picking a row dismisses the window and passes that row's title to the listener.
 */
package app.core.lib.menu;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A drop-down list of titles; a pick hands the title to the listener.
 */
public class PopupMenu {

    public interface OnItemClickListener {
        void onMenuItemClick(String title);
    }

    private final ListPopupWindow window;

    public PopupMenu(Context context, View anchor, List<String> titles, OnItemClickListener listener) {
        window = new ListPopupWindow(context);
        window.setAnchorView(anchor);
        // The width is half the screen width in pixels, for example 540 on a display 1080 pixels
        // wide.
        window.setWidth(anchor.getResources().getDisplayMetrics().widthPixels / 2);
        window.setModal(true);
        window.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        window.setOnItemClickListener((parent, view, position, id) -> {
            window.dismiss();
            // The title comes from the same list the adapter shows, so the clicked position
            // indexes it directly.
            listener.onMenuItemClick(titles.get(position));
        });
    }

    public void show() {
        window.show();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void performItemClick(int position) {
        // Runs the same click handler as a tap on that row, including the dismiss and the listener
        // call.
        window.performItemClick(position);
    }
}
