/*
 * Receives the picker's score choice for one student and sends it through
 * ClassManageFragment.sendIntegral along with the chosen score and reason.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

import app.common.util.StringUtils;
import app.misavio.mobile.course.widget.IntegralPicker;

public class ClassStudentScoreListener implements IntegralPicker.OnScoreSelectedListener {

    public final ClassManageFragment owner;
    public final ClassManageStudent student;

    public ClassStudentScoreListener(ClassManageFragment owner, ClassManageStudent student) {
        this.owner = owner;
        this.student = student;
    }

    @Override
    public void onScoreSelected(int score, String reason) {
        // An empty reason stops here, so no integral is sent for a score picked without a reason.
        if (StringUtils.isEmpty(reason)) {
            return;
        }
        ClassManageFragment.sendIntegral(owner, student, score, reason);
    }

    @Override
    public void onDismiss() {

    }
}
