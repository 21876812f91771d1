/*
 * Click handler that shares a note to the SHARE_MEDIA.WEIXIN target through the activity's share
 * helper. Title, content and URL are captured in final fields at construction. The note id, user
 * id, user name and result listener are looked up on the activity each time it is clicked.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

@NBSInstrumented
public class NoteDetailWeixinShareListener implements View.OnClickListener {

    public final NoteDetailActivity activity;

    public final String shareContent;

    public final String shareTitle;

    public final String shareUrl;

    public NoteDetailWeixinShareListener(NoteDetailActivity activity, String shareTitle, String shareContent, String shareUrl) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the SHARE_MEDIA constant distinguishes this call from the QQ and circle variants;
        // the remaining arguments follow the same order.
        NoteDetailActivity.getShareHelper(activity).share(activity, NoteDetailActivity.getNoteId(activity), NoteDetailActivity.getUserId
                        (activity), NoteDetailActivity.getUserName(activity),
                shareTitle, shareContent, SHARE_MEDIA.WEIXIN, shareUrl, activity.getString(R.string.note_detail_share_tip), NoteDetailActivity.getShareListener(activity));
        NBSActionInstrumentation.onClickEventExit();
    }

}
