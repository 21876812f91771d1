/*
 * Click handler that shares a note to the SHARE_MEDIA.WEIXIN_CIRCLE target through the activity's
 * share helper. Title, content and URL are fixed at construction. Note id, user id, user name and
 * the result listener come from the activity when the click happens.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

@NBSInstrumented
public class NoteDetailWeixinCircleShareListener implements View.OnClickListener {
    public final NoteDetailActivity activity;

    public final String shareContent;

    public final String shareTitle;

    public final String shareUrl;

    public NoteDetailWeixinCircleShareListener(NoteDetailActivity activity, String shareTitle, String shareContent, String shareUrl) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The call matches the other note-detail share listeners except for the target constant;
        // the tip string is loaded from resources on each click.
        NoteDetailActivity.getShareHelper(activity).share(activity, NoteDetailActivity.getNoteId(activity), NoteDetailActivity.getUserId
                        (activity), NoteDetailActivity.getUserName(activity),
                shareTitle, shareContent, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl,
                activity.getString(R.string.note_detail_share_tip), NoteDetailActivity.getShareListener(activity));
        NBSActionInstrumentation.onClickEventExit();
    }

}
