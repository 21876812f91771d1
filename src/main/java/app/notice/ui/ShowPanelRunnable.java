/*
 * Runnable that shows the create-notice panel and its content and switches the toggle icon to the
 * close image.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class ShowPanelRunnable implements Runnable {

    public final CreateNoticeActivity2 activity;

    public ShowPanelRunnable (CreateNoticeActivity2 activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        CreateNoticeActivity2.getPanelView(activity).setVisibility(View.VISIBLE);
        CreateNoticeActivity2.getPanelContent(activity).setVisibility(View.VISIBLE);
        CreateNoticeActivity2.getPanelSwitch(activity).setImageResource(R.drawable.note_panel_close);
    }
}
