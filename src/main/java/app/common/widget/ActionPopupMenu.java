/*
 * Builds a fixed-width popup whose content is a ListView created in setItems, then shows it as a
 * drop-down under an anchor with a gravity and optional offsets. A tap is mapped back to the
 * string in the list given to setItems and forwarded to whichever ItemListener is set at that
 * moment. setItems must run before show, since it supplies the content view.
 */
package app.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;

import java.util.List;

/**
 * Drop-down menu of text items under an anchor view; a tap on an item hands its text to the
 * ItemListener.
 */
public class ActionPopupMenu extends PopupWindow {

    public interface ItemListener {
        void onItemClick(String action);
    }

    private ItemListener itemListener;

    public ActionPopupMenu() {
        // The width is 160dp converted with the system display density and truncated: 320px at
        // density 2.0, and 240px at 1.5.
        super((int) (160 * android.content.res.Resources.getSystem().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable lets outside touches close the menu.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setItems(Context context, final List<String> items) {
        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.color.ui_toolbar_bg);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at tap time, so one set after setItems still gets clicks.
                // With none set, taps do nothing.
                if (itemListener != null) {
                    itemListener.onItemClick(items.get(position));
                }
            }
        });
        setContentView(listView);
    }

    public void setOnItemClickListener(ItemListener listener) {
        itemListener = listener;
    }

    public void show(View anchor, int gravity) {
        // Zero offsets place the menu directly against the anchor.
        showAsDropDown(anchor, 0, 0, gravity);
    }

    public void show(View anchor, int gravity, int x, int y) {
        showAsDropDown(anchor, x, y, gravity);
    }

    public void setBackground(Context context, int drawableId) {
        setBackgroundDrawable(context.getResources().getDrawable(drawableId));
    }
}
