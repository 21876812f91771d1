/*
 * Keeps the time wheels within a bound: without useSelectedTime, the selected time is the lower
 * bound; with it, the default time is the upper bound. Each callback either accepts the scrolled
 * value into the dialog or resets both the wheel and the dialog to the bound.
 */
package app.wifi.punch.dialog;

import app.core.widget.picker.TimeWheelController;

public class TimeWheelListener implements TimeWheelController.WheelScrollListener {

    private final TimePickerDialog timePicker;
    private final TimeWheelController wheel;

    public TimeWheelListener(TimePickerDialog timePicker, TimeWheelController wheel) {
        this.timePicker = timePicker;
        this.wheel = wheel;
    }

    @Override
    public void onScrollForward(int minute) {
        // Snaps the minute back when it passes the bound of the bound hour
        if (!timePicker.isUseSelectedTime()) {
            // Example: with selectedTime {9, 30} and current hour 9, a minute of 15 is below 30,
            // so the wheel returns to 9 and 30 and currentMinute becomes 30; only the minute is
            // stored because the hour already equals the bound.
            if (timePicker.getCurrentHour() == timePicker.getSelectedTime()[0]
                    && minute < timePicker.getSelectedTime()[1]) {
                wheel.setTime(timePicker.getSelectedTime()[0], timePicker.getSelectedTime()[1]);
                timePicker.setCurrentMinute(timePicker.getSelectedTime()[1]);
            } else {
                timePicker.setCurrentMinute(minute);
            }
        } else {
            if (timePicker.getCurrentHour() == timePicker.getDefaultTime()[0]
                    && minute > timePicker.getDefaultTime()[1]) {
                wheel.setTime(timePicker.getDefaultTime()[0], timePicker.getDefaultTime()[1]);
                timePicker.setCurrentMinute(timePicker.getDefaultTime()[1]);
            } else {
                timePicker.setCurrentMinute(minute);
            }
        }
    }

    @Override
    public void onScrollBackward(int hour) {
        // Snaps the hour back when it passes the bound hour
        if (!timePicker.isUseSelectedTime()) {
            if (hour < timePicker.getSelectedTime()[0]) {
                wheel.setTime(timePicker.getSelectedTime()[0], timePicker.getSelectedTime()[1]);
                timePicker.setCurrentHour(timePicker.getSelectedTime()[0]);
                timePicker.setCurrentMinute(timePicker.getSelectedTime()[1]);
            } else {
                timePicker.setCurrentHour(hour);
            }
        } else {
            // Example: with defaultTime {18, 0}, hour 19 exceeds 18, so the wheels reset to 18 and
            // 0 and both fields are stored; hour 17 is simply accepted as currentHour.
            if (hour > timePicker.getDefaultTime()[0]) {
                wheel.setTime(timePicker.getDefaultTime()[0], timePicker.getDefaultTime()[1]);
                timePicker.setCurrentHour(timePicker.getDefaultTime()[0]);
                timePicker.setCurrentMinute(timePicker.getDefaultTime()[1]);
            } else {
                timePicker.setCurrentHour(hour);
            }
        }
    }

}
