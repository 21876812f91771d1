/*
 * Bottom sheet for picking an hour and a minute on two wheels. The builder supplies the default
 * and selected times as {hour, minute} arrays, plus a flag choosing which one seeds the wheels.
 * setupViews copies that pair into currentHour and currentMinute and attaches a TimeWheelListener,
 * which clamps scrolls and writes the results back through the setters. Callers read the picked
 * time with getCurrentTime.
 */
package app.wifi.punch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.core.widget.picker.TimeWheelController;

import com.elnoren.mobile.R;
import com.elnoren.pickerview.lib.WheelView;

public class TimePickerDialog extends Dialog {

    /**
     * These fields hold the time the wheels show. They are seeded in setupViews and updated by
     * TimeWheelListener, so they only have meaning after onCreate.
     */
    private int currentHour;
    private int currentMinute;
    private View.OnClickListener confirmListener;

    /**
     * Chooses the seed: true starts from selectedTime, false from defaultTime; TimeWheelListener
     * also reads it to decide which array acts as the limit.
     */
    private boolean useSelectedTime;
    private int[] defaultTime;
    private int[] selectedTime;

    public TimePickerDialog(@NonNull Context context, TimePickerBuilder builder) {
        super(context, R.style.bottom_dialog_style);
        this.confirmListener = builder.confirmListener;
        this.useSelectedTime = builder.isUseSelectedTime();
        this.defaultTime = builder.getDefaultTime();
        this.selectedTime = builder.getSelectedTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_timepicker_view);
        setupViews();
    }

    private void setupViews() {
        Button btnCancel = findViewById(R.id.btnCancel);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        // Both buttons share one listener, which gets only the clicked view, so it must check the
        // id and fetch the time through getCurrentTime; without a listener, neither button reacts.
        if (confirmListener != null) {
            btnCancel.setOnClickListener(confirmListener);
            btnSubmit.setOnClickListener(confirmListener);
        }

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        WheelView hour = findViewById(R.id.hour);
        WheelView min = findViewById(R.id.min);

        TimeWheelController timeWheel = new TimeWheelController(hour, min);
        //滚动是否循环
        boolean loop = false;
        timeWheel.setCyclic(loop);
        timeWheel.setTextSizeContent(17);
        timeWheel.setTextSizeLabel(17);
        timeWheel.setTextSizeCenter(17);
        timeWheel.setLabelsShown(true);
        timeWheel.setLabels("  ", " ");
        timeWheel.setHourItemWidth(50);
        timeWheel.setMinuteItemWidth(50);
        // Example: useSelectedTime true with selectedTime {8, 30} sets the wheels to 8 and 30, and
        // getCurrentTime returns {8, 30} until a scroll changes it. The chosen array must be
        // non-null with at least two entries.
        if (useSelectedTime) {
            currentHour = selectedTime[0];
            currentMinute = selectedTime[1];
            timeWheel.setTime(selectedTime[0], selectedTime[1]);
        } else {
            currentHour = defaultTime[0];
            currentMinute = defaultTime[1];
            timeWheel.setTime(defaultTime[0], defaultTime[1]);
        }
        timeWheel.setWheelScrollListener(new TimeWheelListener(this, timeWheel));
    }

    /**
     * Returns a new array on each call, so changing it does not affect the dialog's state.
     */
    public int[] getCurrentTime() {
        int[] currentTime = new int[2];
        currentTime[0] = currentHour;
        currentTime[1] = currentMinute;
        return currentTime;
    }

    public boolean isUseSelectedTime() {
        return useSelectedTime;
    }

    public int getCurrentHour() {
        return currentHour;
    }

    /**
     * These getters return the builder's arrays themselves, not copies.
     */
    public int[] getSelectedTime() {
        return selectedTime;
    }

    public int[] getDefaultTime() {
        return defaultTime;
    }

    public void setCurrentMinute(int currentMinute) {
        this.currentMinute = currentMinute;
    }

    public void setCurrentHour(int currentHour) {
        this.currentHour = currentHour;
    }

    /**
     * Collects the settings before the dialog exists; build creates the dialog without showing it.
     */
    public static class TimePickerBuilder {
        private Context context;
        private String title;

        private View.OnClickListener confirmListener;
        private int[] defaultTime;
        private int[] selectedTime;
        private boolean useSelectedTime;

        public TimePickerBuilder(Context context) {
            this.context = context;
        }

        public TimePickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public int[] getSelectedTime() {
            return selectedTime;
        }

        public TimePickerBuilder setSelectedTime(int[] selectedTime) {
            this.selectedTime = selectedTime;
            return this;
        }

        public boolean isUseSelectedTime() {
            return useSelectedTime;
        }

        public TimePickerBuilder setUseSelectedTime(boolean useSelectedTime) {
            this.useSelectedTime = useSelectedTime;
            return this;
        }

        public TimePickerBuilder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public int[] getDefaultTime() {
            return defaultTime;
        }

        public TimePickerBuilder setDefaultTime(int[] defaultTime) {
            this.defaultTime = defaultTime;
            return this;
        }

        public TimePickerDialog build() {
            return new TimePickerDialog(context, this);
        }
    }

}
