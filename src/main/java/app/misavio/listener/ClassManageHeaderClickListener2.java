/*
 * Forwards a click on the class-manage header to the header listener the view holds at that
 * moment, between the NBS click-instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassManageHeaderView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassManageHeaderClickListener2 implements View.OnClickListener {

    public final ClassManageHeaderView header;

    public ClassManageHeaderClickListener2(ClassManageHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read at click time, so one set after this object was built still gets
        // the click; with none set, only the instrumentation calls run.
        if (ClassManageHeaderView.getListener(header) != null) {
            ClassManageHeaderView.getListener(header).onHeaderClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
