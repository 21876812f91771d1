/*
 * Shows a bottom popup built in code from BottomItem titles. A row tap goes to a plain item-click
 * listener and, when one is set, to the ChoiceDialogListener with the tapped item's title. The
 * chosen flag links the tap path to the dismiss path: showAtLocation clears it, a tap sets it, and
 * onDismiss reads it so that onCancel fires only for a close without a choice. init must run
 * before showing, since it sets the content view and the list that onItemClick indexes.
 */
package app.common.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.view.BottomItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup list of choices at the bottom of the screen, with an optional title and a cancel row.
 * A tap on a choice goes to the item-click listener and to the ChoiceDialogListener (which hears
 * onCancel when the popup closes with no choice made).
 */
public class ListPickerDialog extends PopupWindow implements AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {

    public interface ChoiceDialogListener {
        void onSelected(String choice);

        void onCancel();
    }

    private List<BottomItem> items = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;
    private ChoiceDialogListener choiceDialogListener;
    /**
     * Stays false from showAtLocation until a row is tapped. onDismiss reads it to decide whether
     * the close counts as a cancel.
     */
    private boolean chosen;

    public ListPickerDialog() {
        // Full screen width, with the height wrapping the list.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable, together with the focusable and outside-touchable
        // flags, lets a tap outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(this);
    }

    /** Builds the list: the items, a title when it is not empty, a cancel row when asked. */
    public void init(Context context, List<BottomItem> items, String title, boolean showCancel) {
        // Kept so onItemClick can map a list position back to its title. Positions match because
        // the adapter's titles are built from this list in the same order.
        this.items = items;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.ui_toolbar_bg);
        if (!TextUtils.isEmpty(title)) {
            // The title row sits outside the ListView, so it is not clickable and does not shift
            // item positions.
            root.addView(row(context, title, R.color.ui_text_secondary));
        }
        List<String> titles = new ArrayList<>();
        for (BottomItem item : items) {
            titles.add(item.title);
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(this);
        root.addView(listView);
        if (showCancel) {
            TextView cancel = row(context, context.getString(R.string.ui_cancel), R.color.ui_accent);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses. Because chosen is still false, onDismiss then reports
                    // onCancel.
                    dismiss();
                }
            });
            root.addView(cancel);
        }
        setContentView(root);
    }

    private static TextView row(Context context, String text, int colorId) {
        TextView view = new TextView(context);
        // 14dp in pixels, truncated: at density 2.0 this gives 28, and at 1.5 it gives 21.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(context.getResources().getColor(colorId));
        return view;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setChoiceDialogListener(ChoiceDialogListener listener) {
        choiceDialogListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Resets the flag so that a reused popup does not carry an earlier choice into its next
        // dismissal.
        chosen = false;
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before the dismiss below, so that onDismiss skips onCancel for this close.
        chosen = true;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(parent, view, position, id);
        }
        // The popup closes itself only when a ChoiceDialogListener is set. With just the item
        // listener, it stays open after a tap.
        if (choiceDialogListener != null) {
            dismiss();
            choiceDialogListener.onSelected(items.get(position).title);
        }
    }

    @Override
    public void onDismiss() {
        if (!chosen && choiceDialogListener != null) {
            choiceDialogListener.onCancel();
        }
    }
}
