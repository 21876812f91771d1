/*
 * Result dialog shown after a punch: the builder carries the context, a time string and a success
 * flag, and onCreate inflates the layout and picks the colour, icon and hint text from that flag.
 * Both the time text and the acknowledge button dismiss it.
 */
package app.wifi.punch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PunchSuccessDialog extends Dialog implements View.OnClickListener {

    private boolean success;
    private String time;
    private Context context;

    public PunchSuccessDialog(@NonNull Context context, PunchSuccessBuilder builder) {
        super(context, R.style.wifipunch_dialog_style);
        // Resources are read through the builder's context; build passes that same context as the
        // constructor argument, so both refer to one object.
        this.context = builder.getContext();
        this.time = builder.getTime();
        this.success = builder.isSuccess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_punch_success_dialog);
        initViews();
    }

    private void initViews() {
        TextView hintView = findViewById(R.id.punch_card_hint_textview);
        TextView iKnowView = findViewById(R.id.iknowTv);
        TextView timeView = findViewById(R.id.timeTv);
        ImageView iconView = findViewById(R.id.punch_card_iv);

        iKnowView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        // A null or empty time keeps the layout's default text in the time view.
        if (!TextUtils.isEmpty(time)) {
            timeView.setText(time);
        }
        // True selects the elnoren_blue time colour, the success icon and the punch-card-success
        // text. False, which is also the builder's default when setSuccess is never called,
        // selects the color_ffd400 colour, the after-work icon and the after-work text.
        if (success) {
            timeView.setTextColor(context.getResources().getColor(R.color.elnoren_blue));
            iconView.setImageResource(R.drawable.wifi_punch_success_location_icon);
            hintView.setText(context.getResources().getString(R.string.punch_card_success));
        } else {
            timeView.setTextColor(context.getResources().getColor(R.color.color_ffd400));
            iconView.setImageResource(R.drawable.punch_after_work_icon);
            hintView.setText(context.getResources().getString(R.string.punch_after_work_success));
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any click that reaches here dismisses the dialog; only the time view and the acknowledge
        // button register this listener.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public static class PunchSuccessBuilder {

        private Context context;
        private boolean success;
        private String time;

        public PunchSuccessBuilder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public boolean isSuccess() {
            return success;
        }

        public PunchSuccessBuilder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public String getTime() {
            return time;
        }

        public PunchSuccessBuilder setTime(String time) {
            this.time = time;
            return this;
        }

        public PunchSuccessDialog build() {
            return new PunchSuccessDialog(context, this);
        }

    }

}
