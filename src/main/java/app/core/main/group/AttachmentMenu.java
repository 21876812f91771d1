/*
 * Pops up a vertical list of text labels under an anchor view and reports the tapped label. Each
 * call to show builds a new PopupWindow and keeps it in popup. A tap dismisses that window, then
 * passes the label to the listener set by setOnOperationListener; with no listener, the tap only
 * closes the menu.
 */
package app.core.main.group;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small menu of actions by their labels, popped up at a view; the label chosen goes to the
 * listener.
 */
public class AttachmentMenu {
    private PopupWindow popup;
    private OnOperationListener listener;

    public interface OnOperationListener {
        void onOperate(String text);
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    /**
     * padding is in pixels: each label gets it on the left and right and half of it above and
     * below, so 20 gives 20, 10, 20, 10.
     */
    public void show(Activity activity, View anchor, String[] items, int padding) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (String item : items) {
            TextView view = new TextView(activity);
            view.setText(item);
            view.setTextColor(Color.parseColor("#333333"));
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setOnClickListener(v -> {
                popup.dismiss();
                if (listener != null) {
                    listener.onOperate(item);
                }
            });
            layout.addView(view);
        }
        // The focusable window (last argument true) with outside touch on closes when the user
        // taps outside it, and it is placed at the anchor's end edge.
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
