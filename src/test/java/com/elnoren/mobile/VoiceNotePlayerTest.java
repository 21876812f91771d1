/*
 * Tests PlayerActivity, which the list opens for type "2" notes. MediaPlayerService is bound by
 * hand through playerService, and ShadowMediaPlayer is told each file's duration so that preparing
 * and seeking work. The menu helper opens the more popup and clicks the item whose text matches,
 * so the tests do not depend on menu order. The tests cover playing, seeking, the mark list, the
 * edit and menu actions, the save choices, and reloading after the editor changes the note's
 * recording file.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.MediaPlayerService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.note.callback.NoteRepository;

/** Playing a recorded note, opened from the voice-note list as its type says. */
public class VoiceNotePlayerTest extends AppTestBase {

    private static RecyclerView rows(NoteListActivity list) {
        RecyclerView rows = list.findViewById(R.id.note_list);
        rows.measure(0, 0);
        // The 1600-pixel height leaves room for two rows, so positions 0 and 1 both get holders.
        rows.layout(0, 0, 1080, 1600);
        return rows;
    }

    @Test
    public void listOpensARecordingInThePlayerWhichPlaysSeeksAndEdits() throws Exception {
        // A recording of an earlier test in this process ended with it.
        com.selnevio.garvotor.service.RecorderService.isRecording = com.selnevio.garvotor.service.RecorderService.recording = false;
        Application app = RuntimeEnvironment.getApplication();
        NoteRepository notes = new NoteRepository(app);
        // The type "7" note is inserted before the recording, so the newest-first list has the
        // recording at row 0 and this note at row 1.
        NoteInfo drawing = new NoteInfo();
        drawing.setNoteId("n7");
        drawing.setNoteType("7");
        drawing.setTitle("画板笔记");
        notes.insertNote(drawing);
        String audio = app.getFilesDir() + "/voice_p.m4a";
        // The content holds the file path, a recordTime of 90 and one FAVOUR mark at 00:00:10. The
        // player shows that mark as its first item.
        recording(notes, "voice_p", "第一课录音", "{\"recordFileUrl\":\"" + audio + "\",\"recordTime\":90,"
                + "\"noteObjects\":[{\"id\":\"m1\",\"fileType\":\"FAVOUR\",\"startTime\":\"00:00:10\"}]}");

        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class, new Intent(app, NoteListActivity.class)).setup().get();
        // A type "7" row opens NoteDetailActivity with the title as an extra, not the player.
        rows(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(NoteDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("画板笔记", detail.intent.getStringExtra("title"));
        idle(1000);
        rows(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(PlayerActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(PlayerActivity.REQUEST_CODE, opened.requestCode);

        // The host: the player service and what the recording holds.
        MediaPlayerService service = playerService(app);
        // The duration has to be known before the player is set up. 90000 ms is 90 seconds, shown
        // as 00:01:30.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(90000, 0));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, opened.intent).setup().get();
        assertEquals("第一课录音", ((TextView) player.findViewById(R.id.note_player_title)).getText().toString());
        assertEquals("00:01:30", ((TextView) player.findViewById(R.id.note_player_duration)).getText().toString());
        RecyclerView marks = player.findViewById(R.id.note_player_items);
        marks.measure(0, 0);
        marks.layout(0, 0, 1080, 800);
        assertEquals("00:00:10  好", ((TextView) marks.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // Play starts the service's MediaPlayer and swaps the play button for pause.
        player.findViewById(R.id.note_player_play).performClick();
        MediaPlayer media = service.getPlayer();
        assertTrue(media.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.note_player_pause).getVisibility());
        SeekBar seek = player.findViewById(R.id.note_player_seek);
        // A user change to 30000 posts a seek, which runs when the main looper goes idle.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 30000, true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(30000, media.getCurrentPosition());

        player.findViewById(R.id.note_player_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(GarvoTorActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("voice_p", edit.intent.getStringExtra("noteId"));
        assertEquals(2001, edit.requestCode);

        // 更多: edit at the time played, copy the link, share (a note not synced has no page), delete.
        menu(player, "编辑");
        assertEquals(30000L, shadowOf(player).getNextStartedActivityForResult().intent.getLongExtra("mediaTime", -1));
        assertTrue(!media.isPlaying());
        player.findViewById(R.id.note_player_play).performClick();
        menu(player, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is percent-encoded, so only its encoded start is checked.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("http%3A%2F%2Fnotes.example%2FviewRecordNote%2F"));
        menu(player, "分享");
        // A note that is not synced has no page, and share only shows this toast.
        assertEquals("笔记尚未同步，不能分享", ShadowToast.getTextOfLatestToast());
        menu(player, "删除");
        // Cancel closes the delete dialog and leaves playback and the pause button as they were.
        ShadowDialog.getLatestDialog().findViewById(R.id.note_dialog_cancel).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && media.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.note_player_pause).getVisibility());
        // A tap on the title plays from the start; at the end 播放 comes back with the bar full.
        player.findViewById(R.id.note_player_title).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(media.isPlaying());
        assertTrue(media.getCurrentPosition() < 1000);
        // On completion the play button returns and the bar is at its full 90000.
        shadowOf(media).invokeCompletionListener();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.note_player_play).getVisibility());
        assertEquals(90000, seek.getProgress());
        // A tap beside the menu's items closes it.
        player.findViewById(R.id.note_player_more).performClick();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // A tap on the popup's own content view, outside its items, dismisses it.
        popup.getContentView().performClick();
        assertTrue(!popup.isShowing());
        menu(player, "删除");
        // OK deletes the note from the repository and finishes the player.
        ShadowDialog.getLatestDialog().findViewById(R.id.note_dialog_ok).performClick();
        assertTrue(player.isFinishing());
        assertEquals(null, notes.getNote("voice_p"));
    }

    /** 保存: the recording kept in its note on the device (RecorderIntentService), or the note uploaded. */
    @Test
    public void playerSavesTheRecordingOrUploadsTheNote() {
        Application app = RuntimeEnvironment.getApplication();
        NoteRepository notes = new NoteRepository(app);
        // No media info is registered here, so this test does not play.
        recording(notes, "voice_s", "保存的录音", "{\"recordFileUrl\":\"/sdcard/voice_s.m4a\",\"recordTime\":90}");
        Intent open = new Intent(app, PlayerActivity.class).putExtra("noteId", "voice_s");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        menu(player, "保存");
        // The close button only dismisses the save dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.note_player_save_close).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        menu(player, "保存");
        ShadowDialog.getLatestDialog().findViewById(R.id.note_player_save_local).performClick();
        assertTrue(player.isFinishing());
        // Every started service is recorded, so the last one is the service this choice started.
        java.util.List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent save = started.get(started.size() - 1);
        assertEquals(com.selnevio.garvotor.service.RecorderIntentService.class.getName(), save.getComponent().getClassName());
        // Robolectric does not run a started IntentService, so the test calls onHandleIntent
        // itself. Afterwards the note's audio task holds the recording's path.
        Robolectric.buildIntentService(com.selnevio.garvotor.service.RecorderIntentService.class, save).create().get().onHandleIntent(save);
        assertEquals("/sdcard/voice_s.m4a", notes.getAudioTasks("voice_s").get(0).getLocalFilePath());

        // A fresh player is needed because the local save finished the previous one.
        player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        menu(player, "保存");
        ShadowDialog.getLatestDialog().findViewById(R.id.note_player_save_upload).performClick();
        started = shadowOf(app).getAllStartedServices();
        Intent upload = started.get(started.size() - 1);
        assertEquals(com.selnevio.garvotor.service.UploadService.class.getName(), upload.getComponent().getClassName());
        assertEquals("voice_s", upload.getStringExtra("noteId"));
        assertTrue(player.isFinishing());
    }

    /** The editor goes on with the recording and keeps the longer one in the note: back in the player, that one plays, its bar as long. */
    @Test
    public void playerPlaysTheRecordingTheEditorKept() {
        Application app = RuntimeEnvironment.getApplication();
        NoteRepository notes = new NoteRepository(app);
        recording(notes, "voice_e", "续录的录音", "{\"recordFileUrl\":\"/sdcard/voice_e.m4a\",\"recordTime\":90}");
        MediaPlayerService service = playerService(app);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice_e.m4a"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // Both files are known with their lengths: 90000 ms for the old one and 120000 ms for the
        // one the editor keeps.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice_e_2.m4a"), new ShadowMediaPlayer.MediaInfo(120000, 0));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(app, PlayerActivity.class).putExtra("noteId", "voice_e")).setup().get();
        player.findViewById(R.id.note_player_play).performClick();
        player.findViewById(R.id.note_player_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(player).getNextStartedActivityForResult();

        // the editor's 完成: the note's recording is now the longer file
        NoteInfo edited = notes.getNote("voice_e");
        edited.setContent("{\"recordFileUrl\":\"/sdcard/voice_e_2.m4a\",\"recordTime\":120}");
        notes.updateNote(edited);
        shadowOf(player).receiveResult(edit.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("noteId", "voice_e"));
        // 120000 ms shows as 00:02:00, and the seek bar's maximum follows the new length.
        assertEquals("00:02:00", ((TextView) player.findViewById(R.id.note_player_duration)).getText().toString());
        assertEquals(120000, ((SeekBar) player.findViewById(R.id.note_player_seek)).getMax());
        player.findViewById(R.id.note_player_play).performClick();
        assertTrue(service.getPlayer().isPlaying());
        // Play now uses the new file as its data source.
        assertEquals(DataSource.toDataSource("/sdcard/voice_e_2.m4a"), shadowOf(service.getPlayer()).getDataSource());
    }

    /** A recorded note (type 2) on the device, its content as given. */
    private static void recording(NoteRepository notes, String noteId, String title, String content) {
        NoteInfo recording = new NoteInfo();
        recording.setNoteId(noteId);
        // Type "2" makes the list open these notes in the player.
        recording.setNoteType("2");
        recording.setTitle(title);
        recording.setContent(content);
        notes.insertNote(recording);
    }

    /** The host: the player service the player binds. */
    private static MediaPlayerService playerService(Application app) {
        // Robolectric does not create a service on bindService. This instance's binder is
        // registered for the bind intent so the player gets a working MediaPlayerService.
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        Intent bind = new Intent(app, MediaPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MediaPlayerService.class), service.onBind(bind));
        return service;
    }

    private static void menu(PlayerActivity player, String item) {
        // Time passes before the more tap, as between the other taps. Each child is read as a
        // TextView and every one whose text equals item is clicked. If none matches, nothing is
        // clicked.
        idle(1000);
        player.findViewById(R.id.note_player_more).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(item)) {
                menu.getChildAt(i).performClick();
            }
        }
    }
}
