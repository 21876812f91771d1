package app.filepicker.ui;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.base.util.ToastUtils;

import android.view.View;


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
        // The activity's own permission check runs first. Then RxPermissions is asked for
        // WRITE_EXTERNAL_STORAGE, and its result is handled in the lambda.
        activity.checkPermission();
        new RxPermissions(activity)
                .requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(permission -> {
                    // The video plays only when granted is true. Both other outcomes show the same
                    // storage-failure toast.
                    if (permission.granted) {
                        VideoViewActivity.playVideo(activity);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.show(activity, R.string.public_permission_external_storage_failed);
                    } else {
                        ToastUtils.show(activity, R.string.public_permission_external_storage_failed);
                    }
                });
        NBSActionInstrumentation.onClickEventExit();
    }
}
