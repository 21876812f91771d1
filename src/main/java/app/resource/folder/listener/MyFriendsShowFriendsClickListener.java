/*
 * Click listener that switches the my-and-friends data fragment to its friends view through the
 * static showFriends. The call is wrapped in the instrumentation enter and exit hooks so the click
 * is tracked. The fragment is fixed at construction.
 */
package app.resource.folder.listener;

import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyFriendsShowFriendsClickListener implements View.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public MyFriendsShowFriendsClickListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        MyAndFriendsSubDataFragment.showFriends(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
