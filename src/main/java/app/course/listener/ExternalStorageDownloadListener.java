package app.course.listener;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.base.util.ToastUtils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

/**
 * Click handler that downloads a knowledge item's resource, but only after the storage-write
 * request made through RxPermissions comes back with p.granted set.
 */
public class ExternalStorageDownloadListener implements View.OnClickListener {
    public final CourseKnowledgeAdapter owner;
    public final Knowledge knowledge;
    public final CourseKnowledgeAdapter.KnowledgeItemListener callback;

    public ExternalStorageDownloadListener(CourseKnowledgeAdapter owner, Knowledge knowledge, CourseKnowledgeAdapter.KnowledgeItemListener callback) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.callback = callback;
    }

    /**
     * getActivity(owner) must return a StudentCourseActivity, or the cast throws
     * ClassCastException before any request is made.
     */
    @Override
    public void onClick(View v) {
        // ask for storage write access; without it the app settings page is opened
        new RxPermissions(CourseKnowledgeAdapter.getActivity(owner))
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(p -> {
                    // The download runs only when p.granted is true, and knowledge and callback are
                    // passed to it unchanged.
                    if (p.granted) {
                        CourseKnowledgeAdapter.open(owner, knowledge, callback);
                    } else if (p.shouldShowRequestPermissionRationale) {
                        // When p.granted is false, both remaining branches show the same toast and open
                        // the settings page, whatever p.shouldShowRequestPermissionRationale holds.
                        ToastUtils.show(CourseKnowledgeAdapter.getActivity(owner), R.string.public_permission_external_storage_failed);
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name makes the details
                        // screen show this app rather than another one.
                        final Uri uri = Uri.fromParts("package", CourseKnowledgeAdapter.getActivity(owner).getPackageName(), null);
                        intent.setData(uri);
                        CourseKnowledgeAdapter.getActivity(owner).startActivity(intent);
                    } else {
                        ToastUtils.show(CourseKnowledgeAdapter.getActivity(owner), R.string.public_permission_external_storage_failed);
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        final Uri uri = Uri.fromParts("package", CourseKnowledgeAdapter.getActivity(owner).getPackageName(), null);
                        intent.setData(uri);
                        CourseKnowledgeAdapter.getActivity(owner).startActivity(intent);
                    }
                });

    }
}
