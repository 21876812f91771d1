/*
 * Handles picks from the player screen's option menu and dispatches on the item id to edit,
 * delete, save, copy link or share. Edit opens GarvoTorActivity for the current note at the shown
 * playback time, and copy link and share both need play state 2. When a precondition fails, a tip
 * toast is shown instead. The method returns true for every item.
 */
package app.garvotor.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;

import app.util.ClickUtils;
import app.core.util.StringCodec;
import app.core.util.TimeUtils;
import me.kareluo.ui.OptionMenuView;
import menu.option.item.MenuItem2;

public class PlayerMenuItemClickListener implements OptionMenuView.OnOptionMenuClickListener {

    public final PlayerActivity activity;

    public PlayerMenuItemClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItem2 item) {

        if (item.getId() == R.id.menu_edit) {
            // A fast repeat click is dropped silently, with no toast.
            if (!ClickUtils.isFastClick()) {
                // The checks run in order, and the first one that fails picks the toast. For
                // example, a video that is not ready shows the first tip even if recording is also
                // running.
                if (!PlayerActivity.isVideoReady(activity)) {
                    Toast.makeText(activity, activity.getString(R.string.play_loading_video_tips), Toast.LENGTH_SHORT).show();
                } else if (PlayerActivity.getPlayState(activity) == 0) {
                    Toast.makeText(activity, activity.getString(R.string.play_loading_video_tips1), Toast.LENGTH_SHORT).show();
                } else if (PlayerActivity.getPlayState(activity) == 4) {
                    Toast.makeText(activity, activity.getString(R.string.play_loading_video_tips2), Toast.LENGTH_SHORT).show();
                } else if (RecorderService.isRecording) {
                    Toast.makeText(activity, activity.getString(R.string.play_loading_video_tips3), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, GarvoTorActivity.class);
                    intent.putExtra("noteId", PlayerActivity.getNoteId(activity));
                    intent.putExtra("local", true);
                    // mediaTime is the current-time label parsed by TimeUtils.parseTime, so the
                    // editor starts at the position shown on screen.
                    intent.putExtra("mediaTime", TimeUtils.parseTime(PlayerActivity.getCurrentTimeView(activity).getText().toString()));
                    Log.e("PlayerActivity", PlayerActivity.getNoteId(activity) + "----" + TimeUtils.parseTime(PlayerActivity.getCurrentTimeView(activity).getText().toString()));
                    // Request code 2001 identifies this launch when its result comes back to the
                    // player activity.
                    activity.startActivityForResult(intent, 2001);
                    // Playback is paused and the play and pause buttons are swapped, so the screen
                    // shows a paused state while the editor is open.
                    if (PlayerActivity.getPlayerBinder(activity) != null)
                        PlayerActivity.getPlayerBinder(activity).getService().getPlayer().pause();
                    PlayerActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
                    PlayerActivity.getPauseButton(activity).setVisibility(View.GONE);
                }
            }
        } else if (item.getId() == R.id.menu_delete) {
            PlayerActivity.deleteNote(activity);
        } else if (item.getId() == R.id.menu_save) {
            PlayerActivity.showSaveDialog(activity);
        } else if (item.getId() == R.id.menu_copy_link) {

            if (PlayerActivity.getPlayState(activity) != 2) {
                Toast.makeText(activity, activity.getString(R.string.play_loading_video_tips4), Toast.LENGTH_SHORT).show();
            } else {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The parsed duration is divided by 1000 and cast to int, e.g. a parsed 95500
                // becomes 95.
                int time = (int) (TimeUtils.parseTime(PlayerActivity.getDurationView(activity).getText().toString()) / 1000);
                // The note id's bytes are Base64 encoded with flag 0, which is Base64.DEFAULT, and
                // then passed through StringCodec.encode before being appended to the path.
                String url = "http://notes.example/viewRecordNote/" + StringCodec.encode(Base64.encodeToString(PlayerActivity.getNoteId(activity).getBytes(), 0));
                // The duration query is appended first, and then the whole string goes through
                // StringCodec.encode again to become the plain-text clip.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", StringCodec.encode(url + "?duration=" + time)));
                Toast.makeText(activity, activity.getString(R.string.play_copy_success), Toast.LENGTH_SHORT).show();
            }
        } else {

            if (PlayerActivity.getPlayState(activity) != 2) {
                Toast.makeText(activity, activity.getString(R.string.play_loading_video_tips5), Toast.LENGTH_SHORT).show();
            } else {
                // Sharing also needs a share URL; a null or empty one shows a separate tip.
                if (TextUtils.isEmpty(PlayerActivity.getShareUrl(activity))) {
                    Toast.makeText(activity, activity.getString(R.string.play_loading_video_tips6), Toast.LENGTH_SHORT).show();

                } else {
                    PlayerActivity.shareNote(activity);
                }
            }
        }

        return true;
    }
}
