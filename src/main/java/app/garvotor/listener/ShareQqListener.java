/*
 * Shares the note open in the player screen to QQ when clicked. It passes the player's note id,
 * title, image and duration, together with the title, content and URL fixed at construction, to
 * the activity's share manager. The two WeChat listeners do the same with a different SHARE_MEDIA
 * value.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享qq点击回调
 */
@NBSInstrumented
public class ShareQqListener implements View.OnClickListener {

    public final PlayerActivity playerActivity;

    public final String shareTitle;

    public final String shareContent;

    /**
     * Link sent with the share; it is captured once and not read again from the activity.
     */
    public final String shareUrl;

    public ShareQqListener(PlayerActivity playerActivity, String shareTitle, String shareContent, String shareUrl) {
        this.playerActivity = playerActivity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without a share manager, the click does nothing beyond the instrumentation calls.
        if (PlayerActivity.getShareManager(playerActivity) != null) {
            PlayerActivity.getShareManager(playerActivity).share(playerActivity,
                    PlayerActivity.getNoteId(playerActivity),
                    PlayerActivity.getNoteTitle(playerActivity),
                    PlayerActivity.getNoteImage(playerActivity),
                    shareTitle,
                    shareContent,
                    SHARE_MEDIA.QQ,
                    shareUrl,
                    playerActivity.getString(R.string.play_share_chars),
                    PlayerActivity.getNoteDuration(playerActivity)
            );
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
