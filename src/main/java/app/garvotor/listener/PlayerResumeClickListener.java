/*
 * Dismisses the player menu and, if the player is already playing, shows the pause button in place
 * of the play button; if it is not playing, both buttons stay as they are. The presenter, its
 * helper and the player are used without null checks, so all three must exist when this fires.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerResumeClickListener implements View.OnClickListener {

    public final PlayerActivity activity;

    public PlayerResumeClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PlayerActivity.getMenuDialog(activity) != null) {
            PlayerActivity.getMenuDialog(activity).dismiss();
        }
        //判断是否在播放
        if(PlayerActivity.getPresenter(activity).getPlayerHelper().getPlayer().isPlaying()) {
            PlayerActivity.getPlayButton(activity).setVisibility(View.GONE);
            PlayerActivity.getPauseButton(activity).setVisibility(View.VISIBLE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
