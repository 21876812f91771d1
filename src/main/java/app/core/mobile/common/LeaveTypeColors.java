/*
 * Click handler for a title bar that hands the tap to the hosting activity's back handling.
 */
package app.core.mobile.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elnoren.mobile.common.TitleBarView;

/**
 * The title bar's left button: leaves the screen.
 */
public class LeaveTypeColors implements View.OnClickListener {
    public final TitleBarView titleBar;

    public LeaveTypeColors(TitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        Context context = titleBar.getContext();
        // When the title bar's context is not an Activity, the tap does nothing.
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
