/*
 * Gates CourseKnowledgeAdapter.download behind the external storage write permission. The request
 * goes through RxPermissions for the adapter's activity, and the download starts only from the
 * asynchronous grant result. A denied request, permanent or not, ends with a failure toast and no
 * download, and a new tap asks again.
 */
package app.course.listener;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.base.util.ToastUtils;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeStoragePermissionClickListener implements View.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;
    public final CourseKnowledgeAdapter.KnowledgeItemListener listener;

    public KnowledgeStoragePermissionClickListener(CourseKnowledgeAdapter adapter, Knowledge knowledge, CourseKnowledgeAdapter.KnowledgeItemListener listener) {
        this.adapter = adapter;
        this.knowledge = knowledge;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        new RxPermissions(CourseKnowledgeAdapter.getActivity(adapter))
                .requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(res -> {
                    if (res.granted) {
                        // The download runs inside the subscriber, so it starts only after the
                        // user answers the system prompt, or immediately if the permission was
                        // already granted.
                        CourseKnowledgeAdapter.download(adapter, knowledge, listener);
                    } else if (res.shouldShowRequestPermissionRationale) {
                        // Whether or not the user can still be asked again, a denial shows the
                        // same toast and nothing else happens.
                        ToastUtils.show(CourseKnowledgeAdapter.getActivity(adapter), R.string.public_permission_external_storage_failed);
                    } else {
                        ToastUtils.show(CourseKnowledgeAdapter.getActivity(adapter), R.string.public_permission_external_storage_failed);
                    }
                });
        NBSActionInstrumentation.onClickEventExit();
    }
}
