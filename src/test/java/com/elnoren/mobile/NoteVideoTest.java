/*
 * Tests the video compressor and the note video viewer under Robolectric. Both use a local clip
 * written by clip(). The first test starts the compressor directly with a videoPath extra. It
 * plays, pauses, compresses and replays the video, then checks that the new path is handed back.
 * The second test signs in and attaches the clip to a note in the test server's state. It then
 * opens that note's video from the user's dynamics list and checks the viewer's storage-permission
 * gate, its playback and its save-to-cloud confirmation.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.note.ui.CompressActivity;
import com.elnoren.mobile.note.ui.VideoViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A note's video: the player from a shared note's video in a user's dynamics; the tree
 * names no opener of the compressor, so it starts by name.
 */
public class NoteVideoTest extends AccountTestSupport {

    /** A video file of the device that the platform's player (shadowed) plays for 3 s. */
    private static File clip() throws Exception {
        // The clip is 300 KiB of zero bytes in the app cache. Only the shadowed player reads it,
        // and it uses the info set below.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[300 * 1024]);
        }
        // The shadowed MediaPlayer reports a 3000 ms duration with no preparation delay for any
        // source. Playback can therefore start without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        return clip;
    }

    @Test
    public void aVideoPlaysIsCompressedThenPlaysAgainAndIsHandedBack() throws Exception {
        File clip = clip();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompressActivity.class);
        ActivityController<CompressActivity> controller =
                Robolectric.buildActivity(CompressActivity.class, intent.putExtra("videoPath", clip.getPath())).setup();
        CompressActivity video = controller.get();
        // Playback starts on its own after setup. The iv_play tap then pauses it.
        assertTrue(waitFor(video::isPlaying));
        video.findViewById(R.id.iv_play).performClick();
        assertFalse(video.isPlaying());

        video.findViewById(R.id.btn_compress).performClick();
        // Compression writes to a new path. The wait ends only once the path has changed and the
        // result is playing again.
        assertTrue(waitFor(() -> !clip.getPath().equals(video.getVideoPath()) && video.isPlaying()));
        assertEquals(View.GONE, video.findViewById(R.id.ll_compress_progress).getVisibility());
        assertTrue(video.findViewById(R.id.btn_confirm).isEnabled());
        // Here the compressed file is as long as the input. This holds for this zero-filled clip
        // as run here.
        assertEquals(clip.length(), new File(video.getVideoPath()).length());

        video.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals(video.getVideoPath(), shadowOf(video).getResultIntent().getStringExtra("videoPath"));
        // Drives the activity through destroy so its player and views are torn down after the
        // test.
        controller.destroy();
    }

    @Test
    public void aSharedNotesVideoPlaysFromTheDynamicsOnceStorageMayBeUsedAndIsSavedToTheCloud() throws Exception {
        signIn("student01", "study2024");
        File clip = clip();
        com.google.gson.JsonObject state = server.StandInServer.state();
        // The first notebook of user 200001 is marked opened and its first note gets an att_video
        // attachment that points at the clip, so a note's video shows in the dynamics.
        state.getAsJsonObject("notebooks").getAsJsonArray("200001").get(0).getAsJsonObject().addProperty("openedState", 1);
        state.getAsJsonObject("notes").getAsJsonArray("200001").get(0).getAsJsonObject().add("attachment",
                new com.google.gson.JsonParser().parse("[{\"att_video\":{\"file_path\":\"" + clip.getPath() + "\"}}]"));
        android.os.Bundle args = new android.os.Bundle();
        args.putString("puid", "200001");
        Activity feed = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), app.filepicker.ui.DynamicListFragment.class, args));
        android.widget.ListView dynamics = feed.findViewById(R.id.lv_dynamic);
        // The target is the second adapter item after the headers. With one header, note is 2, and
        // the wait needs more than 2 non-footer items, so that row exists.
        int note = dynamics.getHeaderViewsCount() + 1;
        assertTrue(waitFor(() -> dynamics.getAdapter().getCount() - dynamics.getFooterViewsCount() > note));
        android.view.ViewGroup row = (android.view.ViewGroup) dynamics.getAdapter().getView(note, null, dynamics);
        // The row's media block is its last child. Its first child is the video thumbnail that
        // opens the viewer.
        android.view.ViewGroup media = (android.view.ViewGroup) row.getChildAt(row.getChildCount() - 1);
        tap(media.getChildAt(0));
        Intent intent = nextStarted(feed);
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        VideoViewActivity video = controller.get();
        // Without storage permission the viewer shows the tip instead of playing. The permission
        // button then only leads to the 没有存储权限 toast.
        assertTrue(waitFor(() -> video.findViewById(R.id.ll_permission_tip).getVisibility() == View.VISIBLE));
        video.findViewById(R.id.btn_permission).performClick();
        assertTrue(waitFor(() -> "没有存储权限".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(video.isPlaying());

        // Once the permission is granted, iv_play starts playback and the tip is hidden.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        video.findViewById(R.id.iv_play).performClick();
        assertTrue(waitFor(video::isPlaying));
        assertEquals(View.GONE, video.findViewById(R.id.ll_permission_tip).getVisibility());

        video.findViewById(R.id.btn_save).performClick();
        // Saving asks for confirmation first. Only the positive button leads to the 已保存到云盘 toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "已保存到云盘".equals(ShadowToast.getTextOfLatestToast())));
        video.findViewById(R.id.btn_back).performClick();
        assertTrue(video.isFinishing());
        controller.destroy();
    }
}
