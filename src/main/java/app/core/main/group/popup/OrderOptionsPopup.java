/*
 * Shows a full-width popup of reply orders under an anchor. Callers add items with addItem, each
 * with its own SelectListener, and set order and colours through the chained Item setters. They
 * then set the current order and call show, which lists the items in the order added and colours
 * the one matching currentOrder. A tap dismisses the popup and runs only that item's listener; the
 * order itself is not passed back.
 */
package app.core.main.group.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders a topic's replies may take (0 oldest first, 1 newest first, 2 most praised), popped
 * up over a view; the current one in its selected colour.
 */
public class OrderOptionsPopup {
    /**
     * Indexed by an item's order, so every order must be 0, 1 or 2.
     */
    private static final String[] NAMES = {"按时间正序", "按时间倒序", "按点赞数"};
    private final List<Item> items = new ArrayList<>();
    private int currentOrder;
    private PopupWindow popup;

    public interface SelectListener {
        void onSelected();
    }

    /**
     * A non-static inner class, so show can read its private fields directly. An item whose
     * setOrder is never called has order 0 and shows the first name.
     */
    public class Item {
        private final SelectListener listener;
        private int order;
        private int normalColor = Color.DKGRAY;
        private int selectedColor = Color.BLUE;

        Item(SelectListener listener) {
            this.listener = listener;
        }

        public Item setOrder(int order) {
            this.order = order;
            return this;
        }

        public Item setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public Item setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }
    }

    public void setCurrentOrder(int currentOrder) {
        this.currentOrder = currentOrder;
    }

    /**
     * The returned Item is for chaining setOrder and the colour setters, which must run before
     * show draws it.
     */
    public Item addItem(SelectListener listener) {
        Item item = new Item(listener);
        items.add(item);
        return item;
    }

    public void show(Activity activity, View anchor) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels: at density 2.0, each side gets 32 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (Item item : items) {
            TextView view = new TextView(activity);
            view.setText(NAMES[item.order]);
            // Only the item whose order equals currentOrder takes its selected colour. If no item
            // matches, all are drawn in their normal colours.
            view.setTextColor(item.order == currentOrder ? item.selectedColor : item.normalColor);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(v -> {
                popup.dismiss();
                item.listener.onSelected();
            });
            layout.addView(view);
        }
        // A new window is made on every show. popup holds the latest one, which the click handlers
        // dismiss.
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.showAsDropDown(anchor);
    }
}
