/*
 * Builds a full-width focusable popup with a text box of at least eight lines, filled in with the
 * given text, above a done button. Each press passes the box's current text, untrimmed, to the
 * listener. The button does not close the popup, so the listener decides when to dismiss it.
 */
package app.notice.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;

/** A large box to write a text in; its done button hands the text to the listener. */
public class NoticeInputPopup extends PopupWindow {

    public interface OnInputListener {
        void onInput(String str);
    }

    public NoticeInputPopup(Context context, String text, final OnInputListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        final EditText input = new EditText(context);
        // Resource ids let other code find the box and the button inside the popup's views.
        input.setId(R.id.et_notice_popup_input);
        input.setMinLines(8);
        input.setText(text);
        Button done = new Button(context);
        done.setId(R.id.bt_notice_popup_done);
        done.setText(R.string.notice_popup_done);
        done.setOnClickListener(v -> listener.onInput(input.getText().toString()));
        layout.addView(input);
        layout.addView(done);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the text box take keyboard input while the popup is showing.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
