/*
 * Shares the note open in the player screen to WeChat when clicked. It forwards the player's note
 * id, title, image and duration, along with the title, content and URL given at construction, to
 * the activity's share manager. The QQ and WeChat moments listeners differ only in the SHARE_MEDIA
 * value they pass.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 微信分享监听
 */
@NBSInstrumented
public class ShareWeixinListener implements View.OnClickListener {

    public final PlayerActivity playerActivity;

    public final String shareTitle;

    public final String shareContent;

    /**
     * Link sent with the share, fixed at construction.
     */
    public final String shareUrl;

    public ShareWeixinListener(PlayerActivity playerActivity, String shareTitle, String shareContent, String shareUrl) {
        this.playerActivity = playerActivity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without a share manager, only the instrumentation calls run.
        if (PlayerActivity.getShareManager(playerActivity) != null) {
            PlayerActivity.getShareManager(playerActivity).share(
                    playerActivity,
                    PlayerActivity.getNoteId(playerActivity),
                    PlayerActivity.getNoteTitle(playerActivity),
                    PlayerActivity.getNoteImage(playerActivity),
                    shareTitle,
                    shareContent,
                    SHARE_MEDIA.WEIXIN,
                    shareUrl,
                    playerActivity.getString(R.string.play_share_chars),
                    PlayerActivity.getNoteDuration(playerActivity)
            );
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
