/*
 * Receives start, scrolling and finished callbacks from a date wheel on behalf of a
 * DateSelectLayout; every callback body is empty, so scrolling causes no action here.
 */
package app.wifi.punch.dialog;

import app.core.widget.picker.DateWheelController;

import com.elnoren.mobile.wifi.widget.DateSelectLayout;

public class DateSelectWheelListener implements DateWheelController.DateWheelListener {

    private final DateSelectLayout dateSelectLayout;

    public DateSelectWheelListener(DateSelectLayout dateSelectLayout) {
        this.dateSelectLayout = dateSelectLayout;
    }

    @Override
    public void onScrollStarted(int index) {

    }

    @Override
    public void onScrolling(int index) {

    }

    @Override
    public void onScrollFinished(int index) {

    }

}
