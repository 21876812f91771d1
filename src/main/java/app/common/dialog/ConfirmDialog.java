/*
 * Wraps a fixed layout in a dialog and offers chained setters that fill its title, message and
 * buttons. The static show method chains these into a ready confirm prompt. The four views are
 * found once in the constructor, and every setter writes straight into them. bind is the one place
 * a button is made visible and given a click handler.
 */
package app.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Dialog with a message, an optional title and up to two buttons. A button closes the dialog,
 * then calls its listener with this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class ConfirmDialog extends Dialog {

    /** Told when the user confirms a dialog opened by show(Activity, ConfirmListener). */
    public interface ConfirmListener {
        void onConfirm();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_confirm_dialog);
        // These lookups follow setContentView because findViewById searches the content just set,
        // and before it they would find nothing.
        titleView = findViewById(R.id.ui_dialog_title);
        messageView = findViewById(R.id.ui_dialog_message);
        positiveButton = findViewById(R.id.ui_dialog_positive);
        negativeButton = findViewById(R.id.ui_dialog_negative);
    }

    /** Asks the user to confirm; the listener runs only on the positive button. */
    public static ConfirmDialog show(Activity activity, final ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(R.string.ui_confirm_message)
                .setNegativeButton(R.string.ui_cancel, null)
                .setPositiveButton(R.string.ui_ok, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // By this point bind has already dismissed the dialog, so the confirm
                        // callback runs with the dialog closed.
                        listener.onConfirm();
                    }
                }).show();
        // The dialog is already on screen when returned, so a caller may keep it to dismiss it
        // later.
        return dialog;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the title view instead of leaving a blank row. For example,
        // setTitle("") sets it to GONE.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource and reuses the CharSequence form, so the same hide-when-empty rule
        // applies.
        setTitle(getContext().getText(titleId));
    }

    public ConfirmDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public ConfirmDialog setMessage(int messageId) {
        return setMessage(getContext().getText(messageId));
    }

    public ConfirmDialog setMessageRes(int messageId) {
        return setMessage(messageId);
    }

    public ConfirmDialog setPositiveButton(CharSequence text, OnClickListener listener) {
        bind(positiveButton, text, listener, BUTTON_POSITIVE);
        return this;
    }

    public ConfirmDialog setPositiveButton(int textId, OnClickListener listener) {
        return setPositiveButton(getContext().getText(textId), listener);
    }

    public ConfirmDialog setNegativeButton(CharSequence text, OnClickListener listener) {
        bind(negativeButton, text, listener, BUTTON_NEGATIVE);
        return this;
    }

    public ConfirmDialog setNegativeButton(int textId, OnClickListener listener) {
        return setNegativeButton(getContext().getText(textId), listener);
    }

    /**
     * Serves both button setters. It sets the text, shows the button and replaces any earlier
     * handler, so binding the same button twice keeps only the last listener.
     */
    private void bind(Button button, CharSequence text, final OnClickListener listener, final int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the listener sees the dialog closed. A null listener
                // still closes it.
                dismiss();
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this, which);
                }
            }
        });
    }
}
