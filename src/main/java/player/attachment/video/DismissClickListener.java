/*
 * Click handler that closes the activity's popup dialog, wrapped in the click monitoring calls.
 */
package player.attachment.video;

import android.view.View;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissClickListener implements View.OnClickListener {

    public final AttachmentVideoActivity mActivity;

    public DismissClickListener(AttachmentVideoActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls must stay paired around the action, with exit after the
        // dismiss.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AttachmentVideoActivity.getPopupDialog(mActivity).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

}
