/*
 * Applies the result of a Mooc publish-switch request to TeacherCourseMangeActivity's course info.
 * Only a successful response with result 1 changes anything; loading and error states do nothing.
 * The applyAudit flag, fixed for each observer, picks between the two outcomes.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

import com.elnoren.mobile.misavio.model.CourseMoocSwitchResponse;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class MoocSwitchObserver implements Observer<Resource2<CourseMoocSwitchResponse>> {

    public final TeacherCourseMangeActivity activity;
    public final boolean applyAudit;

    public MoocSwitchObserver(TeacherCourseMangeActivity activity, boolean applyAudit) {
        this.activity = activity;
        this.applyAudit = applyAudit;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseMoocSwitchResponse> resource) {
        if (resource.isLoading()) {
        } else if (resource.isSuccess()) {
            if (resource.data != null && resource.data.getResult() == 1) {
                // Without applyAudit the publish status becomes -1. With it, the status is set to
                // the server's auditStatus and a toast confirms that the request was sent.
                if (!applyAudit) {
                    TeacherCourseMangeActivity.getCourseInfo(activity).setMoocPublishStatus(-1);
                } else {
                    TeacherCourseMangeActivity.getCourseInfo(activity).setMoocPublishStatus(resource.data.getAuditStatus());
                    ToastUtils.show(activity, "已发送申请");
                }
            }
        } else if (resource.isError()) {
        }
    }

}
