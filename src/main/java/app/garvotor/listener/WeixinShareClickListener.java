/*
 * Click listener on the draw-board screen that shares a note through the drawing view with the
 * SHARE_MEDIA.WEIXIN target; it matches the QQ share listener except for that target.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

@NBSInstrumented
public class WeixinShareClickListener implements View.OnClickListener {

    /**
     * Title, description and url are fixed when the listener is created, so new share text needs a
     * new listener.
     */
    public final String title;
    public final String description;
    public final String url;
    public final SyncDrawBoardActivity activity;

    public WeixinShareClickListener(SyncDrawBoardActivity activity, String title, String description, String url) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without a drawing view the click does nothing beyond the instrumentation calls.
        if (activity.drawNoteView != null) {
            activity.drawNoteView.shareToPlatform(activity, title, description, SHARE_MEDIA.WEIXIN, url);
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
