/*
 * Sets up an hour wheel and a minute wheel whose indexes equal the hour and the minute, and
 * applies cyclic mode, text size, labels and widths to both. Selections go straight from each
 * wheel to one listener: minutes to onScrollForward, hours to onScrollBackward.
 */
package app.core.widget.picker;

import com.elnoren.pickerview.lib.WheelView;

/**
 * Drives an hour wheel (0-23) and a minute wheel (0-59) as one time picker.
 */
public class TimeWheelController {

    /** A turned minute wheel reports forward, a turned hour wheel backward. */
    public interface WheelScrollListener {
        void onScrollForward(int minute);

        void onScrollBackward(int hour);
    }

    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private boolean labelsShown;

    public TimeWheelController(WheelView hourWheel, WheelView minuteWheel) {
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        hourWheel.setRange(0, 23);
        minuteWheel.setRange(0, 59);
    }

    public void setCyclic(Boolean cyclic) {
        hourWheel.setCyclic(cyclic);
        minuteWheel.setCyclic(cyclic);
    }

    public void setTextSizeContent(int size) {
        hourWheel.setTextSize(size);
        minuteWheel.setTextSize(size);
    }

    /**
     * Label and center sizes both go to the one content size, so whichever of the three setters
     * runs last decides.
     */
    public void setTextSizeLabel(int size) {
        setTextSizeContent(size);
    }

    public void setTextSizeCenter(int size) {
        setTextSizeContent(size);
    }

    /**
     * setLabels reads this flag when it runs, so set it first; changing it later leaves the
     * wheels' labels as they are.
     */
    public void setLabelsShown(boolean shown) {
        labelsShown = shown;
    }

    public void setLabels(String hourLabel, String minuteLabel) {
        hourWheel.setLabel(labelsShown ? hourLabel : null);
        minuteWheel.setLabel(labelsShown ? minuteLabel : null);
    }

    public void setHourItemWidth(int dp) {
        // Converts dp to pixels by the display density and truncates: 80dp at density 2.75 gives
        // 220 px.
        hourWheel.setMinimumWidth((int) (dp * hourWheel.getResources().getDisplayMetrics().density));
    }

    public void setMinuteItemWidth(int dp) {
        minuteWheel.setMinimumWidth((int) (dp * minuteWheel.getResources().getDisplayMetrics().density));
    }

    /**
     * The values serve as indexes directly because both ranges start at 0.
     */
    public void setTime(int hour, int minute) {
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
    }

    public void setWheelScrollListener(WheelScrollListener listener) {
        // Replaces each wheel's selection listener; a null listener throws here at once, since the
        // method references evaluate it.
        hourWheel.setOnItemSelectedListener(listener::onScrollBackward);
        minuteWheel.setOnItemSelectedListener(listener::onScrollForward);
    }
}
