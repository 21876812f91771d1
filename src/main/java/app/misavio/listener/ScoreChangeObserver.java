/*
 * Observes one score-change request for a ClassManageStudent and updates ClassManageFragment as
 * its Resource2 state moves through loading, success or error. On success the progress bar is
 * hidden and the response, the student and the reason go to onAddIntegralResult. On error only the
 * progress bar is hidden.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class ScoreChangeObserver implements Observer<Resource2<CourseBaseResponse>> {

    public final ClassManageFragment fragment;
    public final int delta;
    public final ClassManageStudent student;
    public final String reason;

    public ScoreChangeObserver(ClassManageFragment fragment, int delta, ClassManageStudent student, String reason) {
        this.fragment = fragment;
        this.delta = delta;
        this.student = student;
        this.reason = reason;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> mValue) {
        if (mValue.isLoading()) {
            // While loading, a delta below 10 shows the points-deduction toast and a delta above
            // 10 shows the points-addition toast. For example, 8 deducts and 12 adds, and exactly
            // 10 shows no toast.
            if (delta < 10) {
                ToastUtils.show(fragment.getContext(), "正在减分");
            } else if (delta > 10) {
                ToastUtils.show(fragment.getContext(), "正在加分");
            }
        } else if (mValue.isSuccess()) {
            ClassManageFragment.getProgressBar(fragment).setVisibility(View.GONE);
            ClassManageFragment.onAddIntegralResult(fragment, mValue.data, student, reason);
        } else if (mValue.isError()) {
            ClassManageFragment.getProgressBar(fragment).setVisibility(View.GONE);
        }
    }
}
