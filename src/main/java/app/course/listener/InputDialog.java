/*
 * Takes its title, field and both buttons from the ui_input_dialog layout. OK passes the field's
 * text unchanged and untrimmed, and does not close the dialog itself.
 */
package app.course.listener;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Dialog with one text field. OK hands the text to the InputListener, which closes the dialog
 * when it is done; cancel closes it.
 */
public class InputDialog extends Dialog {

    public interface InputListener {
        void onInput(String text);
    }

    private final TextView titleView;
    private final EditText inputView;
    private InputListener inputListener;

    public InputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_input_dialog);
        titleView = findViewById(R.id.ui_dialog_title);
        inputView = findViewById(R.id.ui_dialog_input);
        findViewById(R.id.ui_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ui_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK does nothing and the dialog stays open.
                if (inputListener != null) {
                    inputListener.onInput(inputView.getText().toString());
                }
            }
        });
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
