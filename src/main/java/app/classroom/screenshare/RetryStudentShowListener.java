/*
 * Retry button handler: dismisses the dialog and calls TeacherIpResolver.retry with the stored URL
 * and 1, where RetryShareListener passes 0.
 */
package app.classroom.screenshare;

import android.content.DialogInterface;

public class RetryStudentShowListener implements DialogInterface.OnClickListener {
    public final TeacherIpResolver owner;
    public final String url;

    public RetryStudentShowListener(TeacherIpResolver teacherIpResolver, String url) {
        this.owner = teacherIpResolver;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TeacherIpResolver.retry(this.owner, this.url, 1);
    }
}
