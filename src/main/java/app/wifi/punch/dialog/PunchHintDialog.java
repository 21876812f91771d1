/*
 * Single-message hint dialog that acts as its own click listener: the builder supplies the
 * message, onCreate inflates the layout and wires the close and message views to this dialog, and
 * a click on either one dismisses it.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PunchHintDialog extends Dialog implements View.OnClickListener {

    private String message;

    private TextView closeView;
    private TextView messageView;

    public PunchHintDialog(@NonNull Context context, HintDialogBuilder builder) {
        super(context, R.style.wifipunch_dialog_style);
        this.message = builder.getMessage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_add_dialog_hint);
        initViews();
    }

    private void initViews() {
        closeView = findViewById(R.id.closeTv);
        messageView = findViewById(R.id.messageTv);
        closeView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        // A null or empty message leaves the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the handler, so the exit call must stay
        // after dismiss.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views are compared by identity with the two fields set in initViews, so only those two
        // views dismiss the dialog.
        if (v == closeView || v == messageView) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public static class HintDialogBuilder {

        private Context context;
        private String message;

        public HintDialogBuilder(Context context) {
            this.context = context;
        }

        public HintDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Only creates the dialog; the caller shows it.
         */
        public PunchHintDialog build() {
            return new PunchHintDialog(context, this);
        }

    }

}
