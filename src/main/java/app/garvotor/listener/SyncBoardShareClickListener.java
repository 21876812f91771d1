/*
 * Click handler that shares the board to the SHARE_MEDIA.WEIXIN_CIRCLE target through the
 * presenter. It uses the title, content and URL fixed when the listener was built.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.DrawNoteActivity;
import com.selnevio.garvotor.activity.SyncDrawBoardActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

@NBSInstrumented
public class SyncBoardShareClickListener implements View.OnClickListener {

    public final SyncDrawBoardActivity activity;

    public final String shareTitle;

    public final String shareContent;

    public final String shareUrl;

    public SyncBoardShareClickListener(SyncDrawBoardActivity activity, String shareTitle, String shareContent, String shareUrl) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The cast requires a DrawNoteActivity at run time, since the presenter is reached through
        // that type.
        final DrawNoteActivity drawNoteActivity = (DrawNoteActivity)activity;
        // With no presenter the click does nothing, and no dialog is closed.
        if(drawNoteActivity.presenter != null) {
            drawNoteActivity.presenter.shareToPlatform(drawNoteActivity, shareTitle, shareContent, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
