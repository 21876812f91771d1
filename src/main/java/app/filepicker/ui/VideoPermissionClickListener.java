package app.filepicker.ui;

import a.J.a.f_2;
import a.J.a.n_2;
import app.base.util.ToastUtils;

import android.view.View;

import c.a.f.g_2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.ui.VideoViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VideoPermissionClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoPermissionClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The activity's own permission check runs first. Then n_2 is built for
        // WRITE_EXTERNAL_STORAGE, and its result is handled in the lambda.
        activity.checkPermission();
        new n_2(activity)
                .e("android.permission.WRITE_EXTERNAL_STORAGE")
                .j((g_2<f_2>) permission -> {
                    // The video plays only when b is true. Both other outcomes show the same
                    // storage-failure toast.
                    if (permission.b) {
                        VideoViewActivity.playVideo(activity);
                    } else if (permission.c_4) {
                        ToastUtils.show(activity, R.string.public_permission_external_storage_failed);
                    } else {
                        ToastUtils.show(activity, R.string.public_permission_external_storage_failed);
                    }
                });
        NBSActionInstrumentation.onClickEventExit();
    }
}
