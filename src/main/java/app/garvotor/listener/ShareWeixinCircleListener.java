/*
 * Shares the note open in the player screen to WeChat moments when clicked. It hands the player's
 * note id, title, image and duration, plus the title, content and URL fixed at construction, to
 * the activity's share manager. The only difference from the QQ and WeChat listeners is the
 * SHARE_MEDIA value.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享朋友圈回调
 */
@NBSInstrumented
public class ShareWeixinCircleListener implements View.OnClickListener {

    public final PlayerActivity playerActivity;

    public final String shareTitle;

    public final String shareContent;

    /**
     * Link sent with the share, captured when the listener is built.
     */
    public final String shareUrl;

    public ShareWeixinCircleListener(PlayerActivity playerActivity, String shareTitle, String shareContent, String shareUrl) {
        this.playerActivity = playerActivity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // If the activity has no share manager, the click does nothing.
        if (PlayerActivity.getShareManager(playerActivity) != null) {
            PlayerActivity.getShareManager(playerActivity).share(
                    playerActivity,
                    PlayerActivity.getNoteId(playerActivity),
                    PlayerActivity.getNoteTitle(playerActivity),
                    PlayerActivity.getNoteImage(playerActivity),
                    shareTitle,
                    shareContent,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    shareUrl,
                    playerActivity.getString(R.string.play_share_chars),
                    PlayerActivity.getNoteDuration(playerActivity)
            );
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
