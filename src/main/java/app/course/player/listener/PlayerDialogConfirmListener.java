/*
 * Dialog button handler that, when clicked, passes a text fixed at construction to the course
 * player's action handling.
 */
package app.course.player.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerDialogConfirmListener implements DialogInterface.OnClickListener {
    public final CoursePlayerActivity activity;
    public final String text;

    public PlayerDialogConfirmListener(CoursePlayerActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same text is sent on every click, whichever button was pressed.
        CoursePlayerActivity.handleAction(activity, text);
    }
}
