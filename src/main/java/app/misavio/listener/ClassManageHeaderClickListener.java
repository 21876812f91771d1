/*
 * Forwards a click on a ClassManageHeaderView to the header listener set on that view, if there is
 * one.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassManageHeaderView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassManageHeaderClickListener implements View.OnClickListener {

    public final ClassManageHeaderView view;

    public ClassManageHeaderClickListener(ClassManageHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read through the view on every click, so one set or cleared after this
        // object was built takes effect; with none set, only the enter and exit calls run.
        if (ClassManageHeaderView.getListener(view) != null) {
            ClassManageHeaderView.getListener(view).onHeaderClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
