/*
 * Click handler that forwards a view click to AttachmentVideoActivity.onPlayClick, wrapped in the
 * paired click monitoring calls.
 */
package player.attachment.video;

import android.view.View;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayClickListener implements View.OnClickListener {

    public final AttachmentVideoActivity mActivity;

    public PlayClickListener(AttachmentVideoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The enter and exit calls must stay paired around this call.
        AttachmentVideoActivity.onPlayClick(mActivity);
        NBSActionInstrumentation.onClickEventExit();
    }

}
