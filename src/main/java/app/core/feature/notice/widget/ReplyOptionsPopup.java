/*
 * Builds a full-width popup with two tappable text rows, reply and cancel, and reports the chosen
 * option to one listener. Tapping a row always dismisses the popup. Only a row with a non-negative
 * option code calls the listener, so cancel just closes it.
 */
package app.core.feature.notice.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The reply choices of a letter or an approval: reply (0) or cancel.
 */
public class ReplyOptionsPopup extends PopupWindow {
    public static final int OPTION_REPLY = 0;
    private OnOptionSelectedListener listener;

    public ReplyOptionsPopup(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        addOption(activity, layout, "回复", OPTION_REPLY);
        // -1 marks cancel: it is below zero, so its click never reaches the listener.
        addOption(activity, layout, "取消", -1);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable is set so the focusable popup can be closed by touching outside it
        // or pressing back.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addOption(Activity activity, LinearLayout layout, String text, final int option) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setPadding(40, 30, 40, 30);
        view.setOnClickListener(v -> {
            // Dismisses before calling back, so the popup is closed even if the listener opens
            // another screen.
            dismiss();
            // With no listener set, tapping reply only closes the popup.
            if (option >= 0 && listener != null) {
                listener.onOptionSelected(option);
            }
        });
        layout.addView(view);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int option);
    }
}
