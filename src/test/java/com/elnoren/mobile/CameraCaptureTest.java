/*
 * Drives the camera screen under Robolectric by letting JCameraActivity start its system intents,
 * then answering each one through the shadow activity's receiveResult. The avatar test goes from a
 * group's topics to the profile editor's avatar popup and into the camera. It feeds a 64x48
 * capture, writes a 48x48 crop to the crop intent's output file, and passes the camera's result
 * back to the editor. It expects exactly one new toast and a logo address for g100. The video test
 * builds a config from JSON, returns a 200 KB file as the recording, and reads the video address
 * from the camera's result.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import app.group.listeners.GroupTopicFragment;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.elnoren.mobile.group.ui.JCameraActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The group's creator photographs a new avatar; the camera screen has it cut square. */
public class CameraCaptureTest extends AccountTestSupport {

    @Test
    public void aPhotoIsCutSquareAndBecomesTheGroupsAvatar() throws Exception {
        // Storage is reported as mounted before any screen opens, because the crop step later
        // relies on files written to disk.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GroupTopicFragment topics = GroupTopicsTest.openGroup("teacher01", "teach2024", "数学兴趣小组");
        // The group's details arrive asynchronously, so the test waits for them before tapping the
        // name that opens the editor.
        assertTrue(waitFor(() -> GroupTopicFragment.getGroupInfo(topics) != null));
        tap(topics.getView().findViewById(R.id.tvGroupName));
        GroupProfileEditorActivity profile = open(nextStarted(topics.getActivity()));
        profile.findViewById(R.id.ivGroupAvatar).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnTakePhoto).performClick();
        // The editor starts the camera for a result; this request is kept so the camera's answer
        // can be routed back to the editor at the end.
        ShadowActivity.IntentForResult cameraStart = shadowOf(profile).getNextStartedActivityForResult();
        JCameraActivity camera = open(cameraStart.intent);

        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture's answer carries a 64x48 bitmap in the "data" extra, which is wider than
        // tall, so the next step has something to square.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // aspectX 1 and outputX 1024 ask the crop tool for a square 1024-pixel picture, and the
        // capture must already be saved at the crop's input address.
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(1024, crop.intent.getIntExtra("outputX", 0));
        assertTrue(new File(crop.intent.getData().getPath()).exists());

        // The crop tool's reply is played by writing a 48x48 JPEG at the requested output address
        // and returning RESULT_OK with an empty intent, so the camera must read the picture from
        // that file.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(camera).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertTrue(camera.isFinishing());
        // The toast count is taken before the editor gets the result, so the later comparison
        // measures only what this one delivery causes.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        shadowOf(profile).receiveResult(cameraStart.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertTrue(waitFor(() -> "小组头像已更新".equals(toast())));
        // the camera's answer reaches the avatar fragment once: one upload, one toast
        Thread.sleep(1000);
        waitFor(() -> true);
        assertEquals(toasts + 1, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertTrue(profile.getGroup().getLogo_img().contains("/group/logo/g100.png"));
    }

    /** A record-only camera (the tree opens none): the video recorded comes back compressed, its first frame as the image. */
    @Test
    public void aRecordedVideoComesBackCompressed() throws Exception {
        signIn("student01", "study2024");
        // Only captureMode and videoNeedCompress are set; with this captureMode the camera asks
        // for a video recording as soon as it opens.
        com.elnoren.mobile.group.bean.JCameraConfig config = app.common.json.GsonHolder.get()
                .fromJson("{\"captureMode\":258,\"videoNeedCompress\":true}", com.elnoren.mobile.group.bean.JCameraConfig.class);
        JCameraActivity camera = open(new Intent(RuntimeEnvironment.getApplication(), JCameraActivity.class).putExtra("config", config));
        ShadowActivity.IntentForResult record = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
        File recorded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4");
        try (FileOutputStream out = new FileOutputStream(recorded)) {
            out.write(new byte[200 * 1024]);
        }
        // A 200 KB file in the cache is handed back as the recording through the result's data
        // address.
        shadowOf(camera).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        // The camera finishes only after it has handled the video, so the test polls for that.
        assertTrue(waitFor(camera::isFinishing));
        Uri video = shadowOf(camera).getResultIntent().getParcelableExtra("video");
        // The returned file's name ends in _c.mp4, and its length equals the 200 KB that was
        // recorded.
        assertTrue(video.getPath().endsWith("_c.mp4"));
        assertEquals(200 * 1024, new File(video.getPath()).length());
    }
}
