/*
 * Requests the external storage write permission when a knowledge item is tapped and opens the
 * item through CourseKnowledgeAdapter only if it is granted. On denial it shows a failure toast
 * and sends the user to this app's details page in system settings, where the permission can be
 * turned on by hand. The result arrives asynchronously through RxPermissions, so onClick returns
 * before open runs.
 */
package app.course.listener;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.base.util.ToastUtils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgePermissionSettingsClickListener implements View.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;
    public final CourseKnowledgeAdapter.KnowledgeItemListener listener;

    public KnowledgePermissionSettingsClickListener(CourseKnowledgeAdapter adapter, Knowledge knowledge, CourseKnowledgeAdapter.KnowledgeItemListener listener) {
        this.adapter = adapter;
        this.knowledge = knowledge;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // requestEach emits one result per requested permission; with this single permission, the
        // subscriber runs once per click.
        new RxPermissions(CourseKnowledgeAdapter.getActivity(adapter))
                .requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(res -> {
                    if (res.granted) {
                        CourseKnowledgeAdapter.open(adapter, knowledge, listener);
                    } else if (res.shouldShowRequestPermissionRationale) {
                        // Both denial branches behave the same. Whether the user could still be
                        // asked again or has chosen never to be asked, the toast shows and the
                        // settings page opens.
                        ToastUtils.show(CourseKnowledgeAdapter.getActivity(adapter), R.string.public_permission_external_storage_failed);
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // A package URI built from the activity's package name makes the settings
                        // action open this app's own page rather than the general app list.
                        intent.setData(Uri.fromParts("package", CourseKnowledgeAdapter.getActivity(adapter).getPackageName(), null));
                        CourseKnowledgeAdapter.getActivity(adapter).startActivity(intent);
                    } else {
                        ToastUtils.show(CourseKnowledgeAdapter.getActivity(adapter), R.string.public_permission_external_storage_failed);
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", CourseKnowledgeAdapter.getActivity(adapter).getPackageName(), null));
                        CourseKnowledgeAdapter.getActivity(adapter).startActivity(intent);
                    }
                });
        NBSActionInstrumentation.onClickEventExit();
    }
}
