/*
 * Dispatches clicks in ClassGroupListActivity by view id. The left button goes back, while the
 * right button and the empty-list message both start adding a group.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassGroupClickListener implements View.OnClickListener {

    public final ClassGroupListActivity activity;

    public ClassGroupClickListener(ClassGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Ids other than these three fall through, and the click does nothing beyond the
        // instrumentation calls.
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            ClassGroupListActivity.addGroup(activity);
        } else if (id == R.id.tvEmptyMessage) {
            ClassGroupListActivity.addGroup(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
