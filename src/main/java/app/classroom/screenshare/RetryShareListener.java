/*
 * Retry button handler: dismisses the dialog and calls TeacherIpResolver.retry with the stored URL
 * and 0, where RetryStudentShowListener passes 1.
 */
package app.classroom.screenshare;

import android.content.DialogInterface;

public class RetryShareListener implements DialogInterface.OnClickListener {
    public final TeacherIpResolver owner;
    public final String url;

    public RetryShareListener(TeacherIpResolver teacherIpResolver, String url) {
        this.owner = teacherIpResolver;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TeacherIpResolver.retry(this.owner, this.url, 0);
    }
}
