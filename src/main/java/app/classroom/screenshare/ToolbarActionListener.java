/*
 * Toolbar handler for StudentShowScreenActivity: the left action closes the activity and the right
 * action opens HelpActivity; clicks on any other view do nothing.
 */
package app.classroom.screenshare;

import android.content.Intent;
import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.intelligentclassroom.HelpActivity;
import com.elnoren.mobile.intelligentclassroom.StudentShowScreenActivity;

public class ToolbarActionListener implements CToolbar.OnActionClickListener {
    public final StudentShowScreenActivity activity;

    public ToolbarActionListener(StudentShowScreenActivity studentShowScreenActivity) {
        this.activity = studentShowScreenActivity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        // Views are compared by identity with the toolbar's own action views, fetched again on
        // each click.
        if (view == StudentShowScreenActivity.getToolbar(this.activity).getLeftAction()) {
            this.activity.finish();
        } else if (view == StudentShowScreenActivity.getToolbar(this.activity).getRightAction()) {
            this.activity.startActivity(new Intent(this.activity, HelpActivity.class));
        }
    }
}
