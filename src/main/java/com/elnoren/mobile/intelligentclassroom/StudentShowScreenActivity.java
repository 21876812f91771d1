/*
 * Loads the classroom's screen-show status and shows it, enabling the start button only while a
 * show is open and a share exists. The loader's callback, the button listener and the toolbar
 * listener come from another package and call back through the static methods. The ScreenInfo
 * cached by updateScreenInfo is what startScreenShow later uses.
 */
package com.elnoren.mobile.intelligentclassroom;

import android.os.Bundle;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.classroom.screenshare.ScreenInfoCallback;
import app.classroom.screenshare.ScreenInfoLoader;
import app.classroom.screenshare.ScreenSharer;
import app.classroom.screenshare.ShowScreenClickListener;
import app.classroom.screenshare.ToolbarActionListener;

/**
 * The student's screen show: whether the classroom takes screens now, and the button that starts
 * the show; the toolbar opens the help.
 */
public class StudentShowScreenActivity extends BaseProtectionActivity {
    private CToolbar toolbar;
    /**
     * Null until the first load answers.
     */
    private ScreenInfo screenInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_show_screen);
        toolbar = findViewById(R.id.ic_toolbar);
        toolbar.setOnActionClickListener(new ToolbarActionListener(this));
        findViewById(R.id.ic_start_show).setOnClickListener(new ShowScreenClickListener(this));
        new ScreenInfoLoader().load(new ScreenInfoCallback(this));
    }

    public static void updateScreenInfo(StudentShowScreenActivity activity, ScreenInfo info) {
        activity.screenInfo = info;
        ((TextView) activity.findViewById(R.id.ic_screen_info)).setText(info.getStatus() == 1 ? info.getTitle() : activity.getString(R.string.ic_show_closed));
        // Status 1 without a share still shows the title but keeps the button disabled.
        activity.findViewById(R.id.ic_start_show).setEnabled(info.getStatus() == 1 && info.getShare() != null);
    }

    public static void startScreenShow(StudentShowScreenActivity activity) {
        // Repeats the share check, so a call made before any load, or with a status that has no
        // share, does nothing.
        if (activity.screenInfo != null && activity.screenInfo.getShare() != null) {
            new ScreenSharer(activity, activity.screenInfo.getShare()).startShare();
        }
    }

    public static CToolbar getToolbar(StudentShowScreenActivity activity) {
        return activity.toolbar;
    }
}
