/*
 * Inflates its own layout into itself and wires the send button. A tap passes the line's text to
 * the listener and then empties the line.
 */
package app.mobile.group.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnoren.libhtmleditor.R;

/**
 * A line of text with a send button; the text sent goes to its listener and the line is emptied.
 */
public class TextInputPanel extends LinearLayout {
    public interface OnTextListener {
        void onText(String content);
    }

    private final EditText input;
    private OnTextListener listener;

    public TextInputPanel(Context context) {
        this(context, null);
    }

    public TextInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated views to this panel, which lets the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_text_input_panel, this, true);
        input = findViewById(R.id.et_panel_text);
        findViewById(R.id.tv_panel_send).setOnClickListener(v -> {
            String text = input.getText().toString();
            // With empty text or no listener, nothing is sent and the text stays in the line.
            if (!TextUtils.isEmpty(text) && listener != null) {
                listener.onText(text);
                input.setText("");
            }
        });
    }

    public void setOnTextListener(OnTextListener listener) {
        this.listener = listener;
    }
}
