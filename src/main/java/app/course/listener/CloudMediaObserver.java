/*
 * Turns the cloud-media request's state into playback or a message: loading does nothing, a
 * success with data starts playback through playCloudMedia, and any other case, including a
 * success with no data, shows a try-again-later toast.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class CloudMediaObserver implements Observer<Resource2<CloudMediaResponse>> {
    public final StudentCourseActivity activity;

    public CloudMediaObserver(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudMediaResponse> resource) {
        if (resource.isLoading()) {

        } else if (resource.isSuccess() && resource.data != null) {
            StudentCourseActivity.playCloudMedia(activity, resource.data);
        } else {
            ToastUtils.show(activity, "暂时无法播放，请稍后再试!");
        }
    }
}
