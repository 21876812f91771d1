/*
 * Click handler that shares a note to the SHARE_MEDIA.QQ target through the activity's share
 * helper. Title, content and URL are fixed when the listener is built. The note id, user id, user
 * name and result listener are read from the activity only at click time.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

@NBSInstrumented
public class NoteDetailQqShareListener implements View.OnClickListener {
    public final NoteDetailActivity activity;

    public final String shareContent;

    public final String shareTitle;

    public final String shareUrl;

    public NoteDetailQqShareListener(NoteDetailActivity activity, String shareTitle, String shareContent, String shareUrl) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Arguments go in the helper's order: activity, note id, user id, user name, title,
        // content, target, URL, the tip string and the listener that receives the share result.
        NoteDetailActivity.getShareHelper(activity).share(activity, NoteDetailActivity.getNoteId(activity), NoteDetailActivity.getUserId
                        (activity), NoteDetailActivity.getUserName(activity),
                shareTitle, shareContent, SHARE_MEDIA.QQ, shareUrl,
                activity.getString(R.string.note_detail_share_tip), NoteDetailActivity.getShareListener(activity));
        NBSActionInstrumentation.onClickEventExit();
    }

}
