/*
 * Shares the current note to QQ through the activity's shareNote. It combines the title and URL
 * fixed at construction with the share uid, note id, content, image and callback, which are read
 * from the activity at click time.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * QQ分享监听
 */
@NBSInstrumented
public class QQShareListener implements View.OnClickListener {

    /**
     * The title and URL are final and captured when the listener is created.
     */
    public final WebPageActivity activity;
    public final String shareTitle;
    public final String shareUrl;

    public QQShareListener(WebPageActivity activity, String shareTitle, String shareUrl){
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the SHARE_MEDIA value differs between this listener and the WeChat share listeners.
        activity.shareNote(activity, WebPageActivity.getShareUid(activity), WebPageActivity.getShareNoteId(activity), WebPageActivity.getShareContent(activity), shareTitle, shareUrl, SHARE_MEDIA.QQ, WebPageActivity.getShareImage(activity), activity.getString(R.string.note_detail_share_tip), WebPageActivity.getShareCallback(activity));
        NBSActionInstrumentation.onClickEventExit();
    }
}
