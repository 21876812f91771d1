/*
 * Handles the two title-bar buttons of the course introduction editor by view id: the left one
 * acts like the back key, and the right one hides the keyboard and starts the save. Clicks from
 * any other id do nothing between the instrumentation calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.EditCourseIntroduceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.protect.input.InputMethodHelper;

@NBSInstrumented
public class EditCourseIntroduceClickListener implements View.OnClickListener {

    public final EditCourseIntroduceActivity activity;

    public EditCourseIntroduceClickListener(EditCourseIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            // The keyboard is hidden before saveIntroduce runs, using the window's decor view
            // rather than a specific input field.
            InputMethodHelper.hideSoftInput(activity.getWindow().getDecorView());
            EditCourseIntroduceActivity.saveIntroduce(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
