/*
 * Click listener that opens search on the my-and-friends data fragment through its static
 * openSearch. The call is wrapped in the instrumentation enter and exit hooks so the click is
 * tracked. The fragment is fixed at construction.
 */
package app.resource.folder.listener;

import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyFriendsSearchClickListener implements View.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public MyFriendsSearchClickListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        MyAndFriendsSubDataFragment.openSearch(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
