package player.attachment.video;

import a.x.a.c.a.c_2;
import a.x.a.f_2;
import a.x.a.i_2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

/**
 * Only the overload receiving EndCause acts. Every other progress or connection callback is
 * intentionally empty.
 */
public class VideoDownloadListener implements f_2 {
    public final AttachmentVideoActivity activity;
    public final int taskId;

    public VideoDownloadListener(AttachmentVideoActivity activity, int taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void a(@NonNull i_2 task, @NonNull c_2 info) {

    }

    @Override
    public void a(@NonNull i_2 task, @NonNull EndCause cause, @Nullable Exception realCause) {
        // Only COMPLETED is handled. Any other end cause, and realCause, is dropped without user
        // feedback.
        if (EndCause.COMPLETED == cause) {
            // The file is taken from the activity at completion rather than from the task, and it
            // must exist on disk.
            if (AttachmentVideoActivity.getDownloadFile(activity) != null && AttachmentVideoActivity.getDownloadFile(activity).exists()) {
                // taskId 2 routes the file to handleDownloadedFile. Any other id opens it.
                if (taskId == 2) {
                    AttachmentVideoActivity.handleDownloadedFile(activity, AttachmentVideoActivity.getDownloadFile(activity).getAbsolutePath());
                } else {
                    AttachmentVideoActivity.openDownloadedFile(activity, AttachmentVideoActivity.getDownloadFile(activity).getAbsolutePath());
                }

            }
        }
    }

    @Override
    public void a(@NonNull i_2 task) {

    }

    @Override
    public void a(@NonNull i_2 task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void a(@NonNull i_2 task, @NonNull c_2 info, @NonNull ResumeFailedCause failedCause) {

    }

    @Override
    public void b(@NonNull i_2 task, int blockIndex, long contentLength) {

    }

    @Override
    public void a(@NonNull i_2 task, int blockIndex, long increaseBytes) {

    }

    @Override
    public void b(@NonNull i_2 task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void c(@NonNull i_2 task, int blockIndex, long contentLength) {

    }

    @Override
    public void a(@NonNull i_2 task, int blockIndex, int contentLength, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void a(@NonNull i_2 task, @NonNull Map<String, List<String>> requestHeaderFields) {

    }
}
