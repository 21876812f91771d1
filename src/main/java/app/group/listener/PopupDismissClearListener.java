/*
 * Click handler for the avatar popup that dismisses the popup window and then asks the
 * GroupAvatarFragment to launch the camera.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClearListener implements View.OnClickListener {
    public final GroupAvatarFragment owner;
    public final PopupWindow popupWindow;

    public PopupDismissClearListener(GroupAvatarFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The window is dismissed before the camera is launched, so the popup is already closed
        // when the next screen opens.
        popupWindow.dismiss();
        GroupAvatarFragment.launchCamera(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
