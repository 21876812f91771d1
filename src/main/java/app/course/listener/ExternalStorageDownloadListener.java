package app.course.listener;

import a.J.a.f_2;
import a.J.a.n_2;
import app.base.util.ToastUtils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import c.a.f.g_2;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

/**
 * Click handler that downloads a knowledge item's resource, but only after the storage-write
 * request made through n_2 comes back with p.b set.
 */
public class ExternalStorageDownloadListener implements View.OnClickListener {
    public final KnowledgeResourceManager owner;
    public final Knowledge knowledge;
    public final KnowledgeResourceManager.ResourceInfo callback;

    public ExternalStorageDownloadListener(KnowledgeResourceManager owner, Knowledge knowledge, KnowledgeResourceManager.ResourceInfo callback) {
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
        new n_2((StudentCourseActivity) KnowledgeResourceManager.getActivity(owner))
                .e(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .j((g_2<f_2>) p -> {
                    // The download runs only when p.b is true, and knowledge and callback are
                    // passed to it unchanged.
                    if (p.b) {
                        KnowledgeResourceManager.download(owner, knowledge, callback);
                    } else if (p.c_4) {
                        // When p.b is false, both remaining branches show the same toast and open
                        // the settings page, whatever p.c_4 holds.
                        ToastUtils.show(KnowledgeResourceManager.getActivity(owner), R.string.public_permission_external_storage_failed);
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name makes the details
                        // screen show this app rather than another one.
                        final Uri uri = Uri.fromParts("package", KnowledgeResourceManager.getActivity(owner).getPackageName(), null);
                        intent.setData(uri);
                        KnowledgeResourceManager.getActivity(owner).startActivity(intent);
                    } else {
                        ToastUtils.show(KnowledgeResourceManager.getActivity(owner), R.string.public_permission_external_storage_failed);
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        final Uri uri = Uri.fromParts("package", KnowledgeResourceManager.getActivity(owner).getPackageName(), null);
                        intent.setData(uri);
                        KnowledgeResourceManager.getActivity(owner).startActivity(intent);
                    }
                });

    }
}
