/*
 * Exercises the attachment video player: the source it picks for each attachment kind, the
 * mobile-data prompt, stopping on leave, saving to a cloud folder, downloading, and the toasts
 * shown when nothing can play. openWith is the single entry point: it clears the FileRelationDao
 * and ScreenCastManager singletons, wraps one attachment into a video list extra, builds and sets
 * up the activity, then taps play. network sets the connectivity manager's active network before a
 * test opens the player. The last controller is kept in a static field, so a test can drive the
 * lifecycle after the activity finishes.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config.AppPaths;
import com.elnoren.mobile.clouddisk.ui.CloudChooseFolderActivity;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.elnoren.videoplayer.VideoPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.core.mobile.note.db.FileRelationDao;
import screencast.ScreenCastManager;
import server.StandInServer;

/**
 * The attachment player, opened with a video list whose first entry carries the attachment.
 */
public class AttachmentVideoTest extends AppTestBase {
    /** The host's hold on the screen last opened. */
    private static org.robolectric.android.controller.ActivityController<AttachmentVideoActivity> screen;

    /**
     * The dao field is reset through reflection, so the next getInstance builds a new dao instead
     * of reusing one made for an earlier test's application.
     */
    private static AttachmentVideoActivity openWith(String attachment) throws Exception {
        java.lang.reflect.Field dao = FileRelationDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        dao.set(null, null);
        ScreenCastManager.instance = null;
        // JSONObject.quote turns the attachment JSON into a string value, so the attachment field
        // holds escaped JSON; for example, {"att_video":{...}} becomes "{\"att_video\":{...}}"
        // inside the list.
        String json = "{\"videolist\":[{\"attachment\":" + org.json.JSONObject.quote(attachment) + "}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentVideoActivity.class)
                .putExtra(AttachmentVideoActivity.EXTRA_JSON, json);
        // Kept in the static field so that a test can pause, stop and destroy this same screen
        // later.
        screen = Robolectric.buildActivity(AttachmentVideoActivity.class, intent).setup();
        AttachmentVideoActivity activity = screen.get();
        // Playback starts only from the play button, so every test taps it before asserting
        // anything.
        activity.findViewById(R.id.btn_play).performClick();
        return activity;
    }

    /**
     * Builds a NetworkInfo with subtype 0 that is always available and connected according to the
     * flag; for example, (TYPE_MOBILE, true) gives a connected mobile network.
     */
    private static void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
    }

    @Test
    public void looksTheAddressUpByCrcAndRemembersIt() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, true);
        AttachmentVideoActivity activity = openWith("{\"att_video\":{\"objectId\":\"crc1\"}}");
        VideoPlayerView player = activity.getPlayerView();
        // The address is fetched in the background, so the test waits for playback before reading
        // the URL.
        assertTrue(waitFor(player::isPlaying));
        assertEquals("https://video-info.example/files/crc1.mp4", player.getUrl());
        // The address fetched for objectId crc1 is also stored in the dao under that crc.
        assertEquals("https://video-info.example/files/crc1.mp4", FileRelationDao.getInstance(activity).getByCrc("crc1").getUrl());
    }

    @Test
    public void playsAFileOnThisDeviceAndAsksFirstOnMobileData() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // createNewFile returns false if the file already exists, so this also asserts that each
        // test starts with an empty files directory.
        assertTrue(local.createNewFile());
        network(ConnectivityManager.TYPE_MOBILE, true);
        AttachmentVideoActivity activity = openWith("{\"att_video\":{\"file_path\":\"" + local.getAbsolutePath() + "\"}}");
        assertEquals("file://" + local.getAbsolutePath(), activity.getPlayerView().getUrl());
        assertTrue(activity.getPlayerView().isPlaying());

        // A cloud attachment on the same mobile network must first show a dialog and stay paused
        // until the positive button is tapped.
        AttachmentVideoActivity remote = openWith("{\"att_dalnetia\":{\"resid\":\"r1\",\"fileId\":\"f1\"}}");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(remote.getPlayerView().isPlaying());
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        // Once confirmed, the HD address is played and the clarity label reads HD.
        assertEquals("https://cloud-disk.example/media/f1-hd.mp4", remote.getPlayerView().getUrl());
        assertEquals("HD", remote.getPlayerView().getTvClarity().getText().toString());
    }

    @Test
    public void leavingWhileTheVideoPlaysStopsIt() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        assertTrue(local.createNewFile());
        AttachmentVideoActivity activity = openWith("{\"att_video\":{\"file_path\":\"" + local.getAbsolutePath() + "\"}}");
        assertTrue(activity.getPlayerView().isPlaying());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        // Finishing alone does not run the lifecycle under Robolectric; the stored controller
        // drives pause, stop and destroy, after which playback must have stopped.
        screen.pause().stop().destroy();
        assertFalse(activity.getPlayerView().isPlaying());
    }

    @Test
    public void playsACloudVideoThatHasAnSdAddressOnly() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, true);
        // For r4/f4 the server gives only an SD address, so both the URL and the clarity label
        // fall back to SD.
        AttachmentVideoActivity activity = openWith("{\"att_dalnetia\":{\"resid\":\"r4\",\"fileId\":\"f4\"}}");
        assertTrue(waitFor(activity.getPlayerView()::isPlaying));
        assertEquals("https://cloud-disk.example/media/f4-sd.mp4", activity.getPlayerView().getUrl());
        assertEquals("SD", activity.getPlayerView().getTvClarity().getText().toString());
    }

    @Test
    public void savesAVideoOfThisDeviceIntoTheChosenCloudFolder() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\",\"name\":\"Li\"}").commit();
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lab.mp4");
        // The file gets real content, 11 bytes, and its name is what both the toast and the
        // server's cloud state must show after the save.
        java.nio.file.Files.write(local.toPath(), "lab session".getBytes());
        AttachmentVideoActivity activity = openWith("{\"att_video\":{\"file_path\":\"" + local.getAbsolutePath() + "\"}}");
        activity.findViewById(R.id.btn_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_cloud).performClick();
        // Save to cloud starts the folder picker for a result; its intent is reused below to
        // deliver the picker's answer.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        CloudChooseFolderActivity folders = Robolectric.buildActivity(CloudChooseFolderActivity.class, pick).setup().get();
        android.support.v7.widget.RecyclerView list = folders.findViewById(R.id.recycler_view);
        // The folder list loads from the server, so the confirm action is tapped only after rows
        // exist.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        ((com.elnoren.library.widget.CToolbar) folders.findViewById(R.id.title_bar)).getRightAction2().performClick();
        // Hands the picker's result intent back to the player, as the system would after the
        // picker finishes.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(folders).getResultIntent());
        assertTrue(waitFor(() -> "已保存到云盘：lab.mp4".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StandInServer.state().getAsJsonObject("cloud").toString().contains("lab.mp4"));
    }

    @Test
    public void downloadsTheCloudVideoItPlays() throws Exception {
        // the host creates the download library's provider (the manifest's), as a device does at start
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class, "com.elnoren.mobile.com.liulishuo.okdownload");
        // Registers 1000 total, free and available blocks for the video directory, so a free-space
        // check there reads nonzero values.
        org.robolectric.shadows.ShadowStatFs.registerStats(AppPaths.VIDEO_DIR, 1000, 1000, 1000);
        network(ConnectivityManager.TYPE_WIFI, true);
        AttachmentVideoActivity activity = openWith("{\"att_dalnetia\":{\"resid\":\"r4\",\"fileId\":\"f4\"}}");
        assertTrue(waitFor(activity.getPlayerView()::isPlaying));
        activity.findViewById(R.id.btn_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download).performClick();
        // The saved file is named after the last segment of the SD address that was played.
        File saved = new File(AppPaths.VIDEO_DIR, "f4-sd.mp4");
        assertTrue(waitFor(() -> ("已下载到 " + saved.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast())));
        // The file holds exactly the body the server returns for that media file.
        assertEquals("video f4-sd.mp4", new String(java.nio.file.Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void tellsWhyNothingPlays() throws Exception {
        // r2 resolves to an empty address, and r3 to a file the server reports as missing; each
        // gives its own toast.
        openWith("{\"att_dalnetia\":{\"resid\":\"r2\",\"fileId\":\"f2\"}}");
        assertTrue(waitFor(() -> "视频播放地址为空！".equals(ShadowToast.getTextOfLatestToast())));
        openWith("{\"att_dalnetia\":{\"resid\":\"r3\",\"fileId\":\"f3\"}}");
        assertTrue(waitFor(() -> "文件不存在".equals(ShadowToast.getTextOfLatestToast())));

        network(ConnectivityManager.TYPE_WIFI, false);
        AttachmentVideoActivity offline = openWith("{\"att_video\":{\"objectId\":\"crc1\",\"url\":\"https://video-info.example/files/crc1.mp4\"}}");
        // Read without waiting: with the network disconnected, the toast is already shown when
        // openWith returns.
        assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
        // No URL is ever set on the player, even though the attachment carries one.
        assertNull(offline.getPlayerView().getUrl());
    }
}
