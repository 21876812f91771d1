package app.course.listener;

import a.J.a.f_2;
import a.J.a.n_2;
import app.base.util.ToastUtils;

import android.Manifest;
import android.view.View;

import c.a.f.g_2;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

/**
 * Click handler that copies a knowledge item's resource once the storage-write request made
 * through n_2 returns p.b.
 */
public class ExternalStorageCopyListener implements View.OnClickListener {
    public final KnowledgeResourceManager owner;
    public final Knowledge knowledge;
    public final KnowledgeResourceManager.ResourceInfo callback;

    public ExternalStorageCopyListener(KnowledgeResourceManager owner, Knowledge knowledge, KnowledgeResourceManager.ResourceInfo callback) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.callback = callback;
    }

    /**
     * getActivity(owner) must be a StudentCourseActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        // ask for storage write access before copying
        new n_2((StudentCourseActivity) KnowledgeResourceManager.getActivity(owner))
                .e(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .j((g_2<f_2>) p -> {
                    // The copy runs only when p.b is true.
                    if (p.b) {
                        KnowledgeResourceManager.copy(owner, knowledge, callback);
                    } else if (p.c_4) {
                        // With p.b false, only a toast is shown, whatever p.c_4 holds, and no
                        // settings page opens.
                        ToastUtils.show(KnowledgeResourceManager.getActivity(owner), R.string.public_permission_external_storage_failed);
                    } else {
                        ToastUtils.show(KnowledgeResourceManager.getActivity(owner), R.string.public_permission_external_storage_failed);
                    }
                });

    }
}
