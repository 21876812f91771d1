/*
 * OkDownload listener for one video download started by AttachmentVideoActivity. Only the end of
 * the task is handled; all progress and connection callbacks are empty. The finished file is
 * looked up through AttachmentVideoActivity.getDownloadFile, not through the task, so that getter
 * must point at this task's target when it ends. The taskId given at construction picks what
 * happens next: 2 sends the path to handleDownloadedFile, and any other value sends it to
 * openDownloadedFile.
 */
package player.attachment.video;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

public class VideoDownloadListener implements DownloadListener {
    public final AttachmentVideoActivity activity;
    /**
     * Only the value 2 is treated specially; every other value opens the file.
     */
    public final int taskId;

    public VideoDownloadListener(AttachmentVideoActivity activity, int taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        // Only COMPLETED opens the file. A cancel (the screen left) tells nothing; any other end
        // cause is reported to the user.
        if (EndCause.COMPLETED == cause) {
            // A completed task whose file is unset or missing on disk does nothing, not even a
            // failure toast.
            if (AttachmentVideoActivity.getDownloadFile(activity) != null && AttachmentVideoActivity.getDownloadFile(activity).exists()) {
                // Example: a listener built with taskId 2 calls handleDownloadedFile with the
                // absolute path; one built with 1 calls openDownloadedFile.
                if (taskId == 2) {
                    AttachmentVideoActivity.handleDownloadedFile(activity, AttachmentVideoActivity.getDownloadFile(activity).getAbsolutePath());
                } else {
                    AttachmentVideoActivity.openDownloadedFile(activity, AttachmentVideoActivity.getDownloadFile(activity).getAbsolutePath());
                }

            }
        } else if (EndCause.CANCELED != cause) {
            // Any end cause other than completed or canceled, such as ERROR, shows the same
            // failure string; realCause is not shown.
            Toast.makeText(activity, R.string.video_download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {

    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause failedCause) {

    }

    @Override
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

    }

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

    }
}
