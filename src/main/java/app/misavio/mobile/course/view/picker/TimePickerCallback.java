package app.misavio.mobile.course.view.picker;

/**
 * Told of the duration picked in DurationPickerDialog: day 0 is "no limit", else days count from 1.
 */
public interface TimePickerCallback {

    void onTimeSet(int day, int hour, int minute);

    void onDismiss();
}
