package app.course.listener;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.base.util.ToastUtils;

import android.Manifest;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

/**
 * Click handler that saves a knowledge item's resource once the storage-write request made through
 * RxPermissions returns p.granted.
 */
public class ExternalStorageSaveListener implements View.OnClickListener {
    public final CourseKnowledgeAdapter owner;
    public final Knowledge knowledge;
    public final CourseKnowledgeAdapter.KnowledgeItemListener callback;

    public ExternalStorageSaveListener(CourseKnowledgeAdapter owner, Knowledge knowledge, CourseKnowledgeAdapter.KnowledgeItemListener callback) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.callback = callback;
    }

    /**
     * getActivity(owner) must be a StudentCourseActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        // ask for storage write access before saving
        new RxPermissions(CourseKnowledgeAdapter.getActivity(owner))
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(p -> {
                    // The save runs only when p.granted is true.
                    if (p.granted) {
                        CourseKnowledgeAdapter.check(owner, knowledge, callback);
                    } else if (p.shouldShowRequestPermissionRationale) {
                        // With p.granted false, only a toast is shown, whatever p.shouldShowRequestPermissionRationale holds, and no
                        // settings page opens.
                        ToastUtils.show(CourseKnowledgeAdapter.getActivity(owner), R.string.public_permission_external_storage_failed);
                    } else {
                        ToastUtils.show(CourseKnowledgeAdapter.getActivity(owner), R.string.public_permission_external_storage_failed);
                    }
                });

    }
}
