/*
 * Two-button confirmation dialog: the builder carries a message and one click listener, the
 * constructor copies them, and onCreate inflates the layout and wires cancel and confirm to that
 * listener.
 */
package app.wifi.punch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class PunchConfirmCancelDialog extends Dialog {

    private View.OnClickListener clickListener;
    private String message;

    public PunchConfirmCancelDialog(@NonNull Context context, ConfirmCancelBuilder builder) {
        super(context, R.style.wifipunch_dialog_style);
        this.message = builder.getMessage();
        this.clickListener = builder.getClickListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_punch_confirm_cancel_dialog);
        setupViews();
    }

    private void setupViews() {
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // The message and confirm ids come from com.fanzhou.R, so the inflated layout must use
        // those ids.
        TextView tvMessage = findViewById(com.fanzhou.R.id.tv_message);
        TextView tvConfirm = findViewById(com.fanzhou.R.id.tv_confirm);

        // Cancel and confirm share the listener, which must tell them apart by view id; neither
        // button reacts when no listener was given, and the dialog never dismisses itself here.
        if (clickListener != null) {
            tvCancel.setOnClickListener(clickListener);
            tvConfirm.setOnClickListener(clickListener);
        }
        // A null or empty message keeps whatever text the layout defines for tv_message.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
    }

    public static class ConfirmCancelBuilder {

        private Context context;
        private String message;
        private View.OnClickListener clickListener;

        public ConfirmCancelBuilder(Context context, View.OnClickListener clickListener) {
            this.context = context;
            this.clickListener = clickListener;
        }

        public ConfirmCancelBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        /**
         * Only creates the dialog; the caller still has to show it.
         */
        public PunchConfirmCancelDialog build() {
            return new PunchConfirmCancelDialog(context, this);
        }

    }

}
