/*
 * Opens the add dialog of TeacherClassManagerActivity for whatever view it is attached to, without
 * checking which view was clicked.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassManagerClickListener implements View.OnClickListener {

    public final TeacherClassManagerActivity activity;

    public ClassManagerClickListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The dialog call stays between the paired instrumentation enter and exit calls.
        TeacherClassManagerActivity.showAddDialog(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
