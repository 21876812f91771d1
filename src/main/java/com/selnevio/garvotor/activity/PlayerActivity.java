/*
 * Plays one recorded voice note and lists its marks beside a seek bar. onCreate resolves the note
 * id, loads the note's JSON content into noteItems, audioPath and the duration label, then binds
 * MediaPlayerService. PlayerConnection prepares audioPath once the binder arrives, so loadNote
 * must already have run. playState and videoReady, set by the connection and by the play and pause
 * buttons, gate play, pause and replay, and a runnable that re-posts itself every 500 ms moves the
 * bar while playState is 2. The static accessors hand fields, and the activity itself, to the
 * listener classes behind the menu, share, delete and save dialogs.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.MediaPlayerService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.json.JsonUtils;
import app.core.util.StringCodec;
import app.core.util.TimeUtils;
import app.garvotor.listener.BaseRecorderActivity;
import app.garvotor.listener.PlayerBackClickListener;
import app.garvotor.listener.PlayerCloseClickListener;
import app.garvotor.listener.ShareQqListener;
import app.garvotor.listener.ShareWeixinCircleListener;
import app.garvotor.listener.ShareWeixinListener;
import app.garvotor.listener.PlayerResumeClickListener;
import app.garvotor.listener.PlayerEditClickListener;
import app.garvotor.listener.PlayerMenuItemClickListener;
import app.garvotor.listener.PlayerSeekListener;
import app.garvotor.listener.PlayerCloseClickListener2;
import app.garvotor.listener.PlayerDismissClickListener2;
import app.garvotor.listener.PlayerPlayClickListener;
import app.garvotor.listener.PlayerProgressHandler;
import app.garvotor.listener.PlayerDismissClickListener3;
import app.garvotor.listener.PlayerSaveClickListener;
import app.garvotor.listener.PlayerUploadClickListener;
import app.note.callback.NoteRepository;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import me.kareluo.ui.OptionMenuView;
import menu.option.item.MenuItem2;

/**
 * Plays a recorded voice note (extra noteId) through MediaPlayerService, with its marks: play,
 * pause, a drag on the bar seeks, 编辑 opens the recording in the recorder editor (2001). 更多
 * opens the menu (PlayerMenuItemClickListener): edit at the time played, delete after a confirm,
 * copy the note's link, share a synced note's page to QQ, WeChat or Moments.
 */
public class PlayerActivity extends BaseRecorderActivity implements View.OnClickListener {
    /**
     * A request code for callers that start this screen; onActivityResult here reacts only to
     * 2001.
     */
    public static final int REQUEST_CODE = 2002;

    /**
     * Shared by reference with the adapter and with getNoteItems, so loadNote empties and refills
     * this same list rather than replacing it.
     */
    private final List<VoiceNoteItem> noteItems = new ArrayList<>();
    private final Handler handler = new Handler();
    /**
     * Receives message 0, with the duration as a Long, when playback completes.
     */
    private final Handler progressHandler = new PlayerProgressHandler(this);
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            // Runs only while bound and playing. Once pause, completion or disconnection changes
            // that, it stops re-posting itself, so pause needs no explicit cancel.
            if (playerBinder != null && playState == 2) {
                int position = playerBinder.getService().getPlayer().getCurrentPosition();
                seekBar.setProgress(position);
                currentTimeView.setText(TimeUtils.formatTime(position));
                // The bar's max is the duration in milliseconds, set in onServiceConnected, so the
                // position in milliseconds maps straight onto it.
                handler.postDelayed(this, 500);
            }
        }
    };
    private MediaPlayerService.PlayerBinder playerBinder;
    private ServiceConnection serviceConnection;
    private String noteId;
    private String audioPath;
    /** 0 loading, 1 ready, 2 playing, 3 paused. */
    private int playState;
    /**
     * True only after a successful prepare. A failed prepare leaves it false, and play and pause
     * taps then do nothing.
     */
    private boolean videoReady;
    private RecyclerView.Adapter adapter;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView durationView;
    private View playButton;
    private View pauseButton;
    private Dialog menuDialog;
    private PopupWindow menuPopup;
    private Dialog actionPopup;
    private Dialog saveDialog;
    private NoteInfo noteInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_player);
        // The noteId extra is used unless judgeClass is true; in that case it is replaced by the
        // id NoteRepository finds for the classId and personId extras.
        noteId = getIntent().getStringExtra("noteId");
        if (getIntent().getBooleanExtra("judgeClass", false)) {
            // a class recording comes by its class and person (TransitionResultCallback)
            noteId = new NoteRepository(this).getClassNoteId(getIntent().getStringExtra("classId"), getIntent().getStringExtra("personId"));
        }
        seekBar = findViewById(R.id.note_player_seek);
        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));
        currentTimeView = findViewById(R.id.note_player_current);
        durationView = findViewById(R.id.note_player_duration);
        playButton = findViewById(R.id.note_player_play);
        pauseButton = findViewById(R.id.note_player_pause);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        findViewById(R.id.note_player_title).setOnClickListener(new PlayerPlayClickListener(this));
        findViewById(R.id.note_player_edit).setOnClickListener(new PlayerEditClickListener(this));
        findViewById(R.id.note_player_more).setOnClickListener(this);
        RecyclerView list = findViewById(R.id.note_player_items);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoiceNoteItemAdapter(noteItems, null);
        list.setAdapter(adapter);
        // loadNote must come after the adapter is created, because it calls notifyDataSetChanged
        // on it, and before binding, because it sets the audioPath the connection prepares.
        loadNote();
        serviceConnection = new PlayerConnection();
        // The binder arrives later, through PlayerConnection.onServiceConnected; until then
        // playerBinder is null.
        bindService(new Intent(this, MediaPlayerService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    /** The note's title, length, marks and recording, as the device keeps them. */
    private void loadNote() {
        NoteInfo info = new NoteRepository(this).getNote(noteId);
        noteInfo = info;
        noteItems.clear();
        ((TextView) findViewById(R.id.note_player_title)).setText(info.getTitle());
        // The note's content is JSON: recordFileUrl holds the audio path, recordTime the length in
        // seconds, and noteObjects the marks.
        JSONObject content = JsonUtils.parseObject(info.getContent());
        audioPath = content.getString("recordFileUrl");
        // Seconds are turned into milliseconds, the unit of the player's positions here: a
        // recordTime of 95 becomes 95000.
        durationView.setText(TimeUtils.formatTime(content.getLongValue("recordTime") * 1000));
        JSONArray items = content.getJSONArray("noteObjects");
        if (items != null) {
            // The array is serialized again and parsed into VoiceNoteItem objects; a note with no
            // noteObjects leaves the list empty after the clear above.
            noteItems.addAll(JsonUtils.parseArray(items.toJSONString(), VoiceNoteItem.class));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The more button is handled before the readiness check, so its menu opens even while the
        // recording loads. Its five menu ids pair by position with the five labels.
        if (v.getId() == R.id.note_player_more) {
            OptionMenuView menuView = new OptionMenuView(this);
            menuView.setOptionMenus(Arrays.asList(new MenuItem2(R.id.menu_edit), new MenuItem2(R.id.menu_delete),
                            new MenuItem2(R.id.menu_copy_link), new MenuItem2(R.id.menu_share), new MenuItem2(R.id.menu_save)),
                    Arrays.asList(getString(R.string.note_detail_edit), getString(R.string.note_detail_delete),
                            getString(R.string.note_detail_copy_link), getString(R.string.play_share), getString(R.string.note_player_save)));
            menuView.setOnOptionMenuClickListener(new PlayerMenuItemClickListener(this));
            menuView.setOnClickListener(new PlayerDismissClickListener2(this));
            menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuPopup.showAsDropDown(v);
            return;
        }
        // Play and pause taps are ignored until the service is bound and prepare has succeeded.
        if (playerBinder == null || !videoReady) {
            return;
        }
        if (v == playButton) {
            playerBinder.getService().getPlayer().start();
            playState = 2;
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            // Starts the progress loop; the runnable finds playState already set to 2.
            handler.post(progressUpdate);
        } else if (v == pauseButton) {
            playerBinder.getService().getPlayer().pause();
            // State 3 makes the pending progress runnable stop at its next run.
            playState = 3;
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the recorder editor's request code; the note is reloaded whatever the result
        // code.
        if (requestCode == 2001) {
            loadNote();
            // The player takes the edited recording up from its start.
            if (playerBinder != null) {
                // With videoReady false and playState 0, taps are blocked while the connection
                // callback runs again with the binder it already holds, resetting the player and
                // preparing the reloaded audioPath.
                videoReady = false;
                playState = 0;
                // The component name is null here; onServiceConnected does not read it.
                serviceConnection.onServiceConnected(null, playerBinder);
                seekBar.setProgress(0);
                currentTimeView.setText(TimeUtils.formatTime(0));
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the progress loop so that it cannot touch views after destruction.
        handler.removeCallbacks(progressUpdate);
        // Unbinds only while a binder is held; once onServiceDisconnected has cleared it, no
        // unbind is made.
        if (playerBinder != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    /**
     * Prepares audioPath synchronously each time it receives the binder: on the first bind, and
     * again when onActivityResult calls it directly after an edit.
     */
    public class PlayerConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playerBinder = (MediaPlayerService.PlayerBinder) service;
            try {
                // reset returns the player to idle, so setDataSource is allowed even after earlier
                // playback. prepare then blocks until the file is ready.
                playerBinder.getService().getPlayer().reset();
                playerBinder.getService().getPlayer().setDataSource(audioPath);
                playerBinder.getService().getPlayer().prepare();
            } catch (IOException | RuntimeException e) {
                return;
            }
            // The bar is measured in milliseconds, the same unit as the positions progressUpdate
            // writes.
            seekBar.setMax(playerBinder.getService().getPlayer().getDuration());
            // At the end the bar stays full and 播放 comes back.
            playerBinder.getService().getPlayer().setOnCompletionListener(mp -> {
                handler.removeCallbacks(progressUpdate);
                playState = 3;
                progressHandler.obtainMessage(0, (long) mp.getDuration()).sendToTarget();
            });
            videoReady = true;
            playState = 1;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binder is cleared. videoReady keeps its value, but the null binder alone
            // stops taps and the progress loop.
            playerBinder = null;
        }
    }

    /**
     * Returns the live list the adapter shows, not a copy.
     */
    public static List<VoiceNoteItem> getNoteItems(PlayerActivity activity) {
        return activity.noteItems;
    }

    /** The marks' speech results are in: their rows show them. */
    public void refreshNoteList() {
        // For rows changed in place; the list reference stays the same, so a full refresh is
        // enough.
        adapter.notifyDataSetChanged();
    }

    /** The note was loaded again: it is shown as the device keeps it now. */
    public static void onLoadSuccess(PlayerActivity activity) {
        activity.loadNote();
    }

    /** The player is its own presenter: it deletes its note and holds the playing service. */
    public static PlayerActivity getPresenter(PlayerActivity activity) {
        return activity;
    }

    /** Deletes the note from the device and closes the player. */
    public void deleteNote(WeakReference<Context> context, String noteId) {
        NoteRepository repository = new NoteRepository(context.get());
        repository.deleteNote(noteId);
        repository.removeLocal(noteId);
        Toast.makeText(this, R.string.note_detail_deleted, Toast.LENGTH_SHORT).show();
        // RESULT_OK reaches the caller as this screen finishes after the deletion.
        setResult(RESULT_OK);
        finish();
    }

    /** The service that plays the recording. */
    public MediaPlayerService getPlayerHelper() {
        // Callers must make sure the service is bound: with playerBinder null this throws
        // NullPointerException.
        return playerBinder.getService();
    }

    /** The menu's delete asks first. */
    public static void deleteNote(PlayerActivity activity) {
        // Closes the more-menu popup first; it is null if the menu was never opened.
        if (activity.menuPopup != null) {
            activity.menuPopup.dismiss();
        }
        activity.menuDialog = new Dialog(activity);
        activity.menuDialog.setContentView(R.layout.dialog_note_confirm);
        ((TextView) activity.menuDialog.findViewById(R.id.note_dialog_message)).setText(R.string.note_delete_ask);
        // OK goes to PlayerBackClickListener and cancel to PlayerResumeClickListener; the dialog
        // is kept in menuDialog, which getMenuDialog exposes.
        activity.menuDialog.findViewById(R.id.note_dialog_ok).setOnClickListener(new PlayerBackClickListener(activity));
        activity.menuDialog.findViewById(R.id.note_dialog_cancel).setOnClickListener(new PlayerResumeClickListener(activity));
        activity.menuDialog.show();
    }

    /** A synced note's page; a note kept only on the device has none. */
    public static String getShareUrl(PlayerActivity activity) {
        // For a synced note, the id's bytes are Base64-encoded, passed through StringCodec.encode
        // and appended to the page path. Otherwise null is returned, and the share listeners
        // receive null.
        return activity.noteInfo.isSynced() ? "http://notes.example/viewRecordNote/"
                + StringCodec.encode(Base64.encodeToString(activity.noteId.getBytes(), Base64.DEFAULT)) : null;
    }

    /** The share popup: the note's page to QQ, WeChat or Moments. */
    public static void shareNote(PlayerActivity activity) {
        if (activity.menuPopup != null) {
            activity.menuPopup.dismiss();
        }
        String title = activity.noteInfo.getTitle();
        String content = activity.getString(R.string.play_share_content);
        activity.actionPopup = new Dialog(activity);
        activity.actionPopup.setContentView(R.layout.dialog_note_share);
        // getShareUrl is evaluated once for each of the three buttons and gives the same value
        // each time.
        activity.actionPopup.findViewById(R.id.note_share_qq).setOnClickListener(new ShareQqListener(activity, title, content, getShareUrl(activity)));
        activity.actionPopup.findViewById(R.id.note_share_weixin).setOnClickListener(new ShareWeixinListener(activity, title, content, getShareUrl(activity)));
        activity.actionPopup.findViewById(R.id.note_share_circle).setOnClickListener(new ShareWeixinCircleListener(activity, title, content, getShareUrl(activity)));
        activity.actionPopup.findViewById(R.id.note_share_cancel).setOnClickListener(new PlayerCloseClickListener(activity));
        activity.actionPopup.show();
    }

    /** The player shares its note itself. */
    public static PlayerActivity getShareManager(PlayerActivity activity) {
        return activity;
    }

    /** Shares the note's page (its title, the text and the recording's length) to the platform. */
    public void share(Activity activity, String noteId, String noteTitle, String image, String shareTitle,
                      String shareContent, SHARE_MEDIA platform, String url, String lengthLabel, String duration) {
        UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);
        // Joins the text, a space, the label and the length: "Listen", "Length " and "01:30" give
        // "Listen Length 01:30".
        web.setDescription(shareContent + " " + lengthLabel + duration);
        // No thumbnail is set for a null image, and getNoteImage always returns null.
        if (image != null) {
            web.setThumb(new UMImage(activity, image));
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).share();
    }

    public static Dialog getActionPopup(PlayerActivity activity) {
        return activity.actionPopup;
    }

    public static String getNoteTitle(PlayerActivity activity) {
        return activity.noteInfo.getTitle();
    }

    /** A recording has no cover picture. */
    public static String getNoteImage(PlayerActivity activity) {
        return null;
    }

    /**
     * The label's text as loadNote formatted it, not the player's live duration.
     */
    public static String getNoteDuration(PlayerActivity activity) {
        return activity.durationView.getText().toString();
    }

    public static TextView getCurrentTimeView(PlayerActivity activity) {
        return activity.currentTimeView;
    }

    public static TextView getDurationView(PlayerActivity activity) {
        return activity.durationView;
    }

    public static View getPlayButton(PlayerActivity activity) {
        return activity.playButton;
    }

    public static View getPauseButton(PlayerActivity activity) {
        return activity.pauseButton;
    }

    public static String getNoteId(PlayerActivity activity) {
        return activity.noteId;
    }

    public static int getPlayState(PlayerActivity activity) {
        return activity.playState;
    }

    public static boolean isVideoReady(PlayerActivity activity) {
        return activity.videoReady;
    }

    public static MediaPlayerService.PlayerBinder getPlayerBinder(PlayerActivity activity) {
        return activity.playerBinder;
    }

    public static Dialog getMenuDialog(PlayerActivity activity) {
        return activity.menuDialog;
    }

    /** 保存: the recording kept in its note on the device, or the note uploaded to the note server. */
    public static void showSaveDialog(PlayerActivity activity) {
        if (activity.menuPopup != null) {
            activity.menuPopup.dismiss();
        }
        // A new dialog each time it opens; the previous reference is overwritten.
        activity.saveDialog = new Dialog(activity);
        activity.saveDialog.setContentView(R.layout.dialog_player_save);
        activity.saveDialog.findViewById(R.id.note_player_save_local).setOnClickListener(new PlayerSaveClickListener(activity));
        activity.saveDialog.findViewById(R.id.note_player_save_upload).setOnClickListener(new PlayerUploadClickListener(activity));
        activity.saveDialog.findViewById(R.id.note_player_save_cancel).setOnClickListener(new PlayerCloseClickListener2(activity));
        activity.saveDialog.findViewById(R.id.note_player_save_close).setOnClickListener(new PlayerDismissClickListener3(activity));
        activity.saveDialog.show();
    }

    /**
     * getSaveDialog and getUploadDialog both return the one dialog built by showSaveDialog.
     */
    public static Dialog getSaveDialog(PlayerActivity activity) {
        return activity.saveDialog;
    }

    public static Dialog getUploadDialog(PlayerActivity activity) {
        return activity.saveDialog;
    }

    public static String getRecordId(PlayerActivity activity) {
        return activity.noteId;
    }

    /** The recording played: its file and length. */
    public static PlayerActivity getPlayer(PlayerActivity activity) {
        return activity;
    }

    public String getAudioPath() {
        return audioPath;
    }

    /**
     * The player's duration in milliseconds once prepared. Before that, or without a binder, the
     * label's text is parsed back with TimeUtils.parseTime.
     */
    public long getDuration() {
        return playerBinder != null && videoReady ? playerBinder.getService().getPlayer().getDuration()
                : TimeUtils.parseTime(durationView.getText().toString());
    }

    public static SeekBar getSeekBar(PlayerActivity activity) {
        return activity.seekBar;
    }

    public static PopupWindow getMenuPopup(PlayerActivity activity) {
        return activity.menuPopup;
    }

    /** The player is its own player view and note manager. */
    public static PlayerActivity getPlayerView(PlayerActivity activity) {
        return activity;
    }

    public static PlayerActivity getNoteManager(PlayerActivity activity) {
        return activity;
    }

    public MediaPlayerService getPlayerController() {
        return getPlayerHelper();
    }

    /** Plays the note from its start (a tap on the title). */
    public void handleNote(Context context, String id) {
        // Replays only when bound, prepared, and when id names the note shown here.
        if (playerBinder == null || !videoReady || !id.equals(noteId)) {
            return;
        }
        // Seeks to zero and clears the bar, then reuses the play-button path, which starts the
        // player, sets state 2 and starts the progress loop.
        playerBinder.getService().getPlayer().seekTo(0);
        seekBar.setProgress(0);
        onClick(playButton);
    }
}
