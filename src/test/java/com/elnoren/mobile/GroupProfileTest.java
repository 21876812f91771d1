/*
 * Exercises GroupProfileEditorActivity opened from a built Group. The QR dialog downloads and
 * caches the code image, shows the invite code and copies it on a long press. It reports a failed
 * download, and a missing URL is reported too. The avatar popup opens the avatar viewer or, once
 * storage is mounted, the camera.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.cache.FileHelper;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.elnoren.mobile.group.ui.JCameraActivity;
import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The group profile's avatar options and its QR invite code. */
public class GroupProfileTest extends AppTestBase {

    /**
     * Logo URL set on every built group and expected back as the viewer's imageUrl.
     */
    private static final String LOGO = "https://img.group.example/group/images/t1-small.png";

    /**
     * Only the QR URL varies between callers; id, name, logo and invite code are fixed, and the
     * group travels as the "group" extra.
     */
    private static GroupProfileEditorActivity openProfile(String qrcode) throws Exception {
        Group group = new Group();
        group.setId("g100");
        group.setName("数学兴趣小组");
        group.setLogo_img(LOGO);
        group.setQrcode_img(qrcode);
        group.setInviteCode("58213470");
        return open(new Intent(RuntimeEnvironment.getApplication(), GroupProfileEditorActivity.class).putExtra("group", group));
    }

    @Test
    public void qrCodeIsLoadedCachedAndItsInviteCodeCopied() throws Exception {
        String url = "https://group.example/group/qrcode/g100.png";
        GroupProfileEditorActivity profile = openProfile(url);
        profile.findViewById(R.id.llQrCode).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView qr = dialog.findViewById(R.id.ivQRCode);
        // Completion is judged by the cached file appearing at the path FileHelper derives from
        // the URL. Then the spinner must be hidden and the image shown 128 pixels wide.
        assertTrue(waitFor(() -> new File(FileHelper.getCachedPath(url)).exists()));
        assertEquals(View.GONE, dialog.findViewById(R.id.pbLoading).getVisibility());
        assertEquals(128, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        TextView code = dialog.findViewById(R.id.tvInvitCode);
        assertEquals("58213470", code.getText().toString());
        // A long press on the code puts its text on the system clipboard.
        code.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("58213470", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void qrCodeFailures() throws Exception {
        // The g404 URL fails to load, so the dialog offers a reload and stops its spinner.
        GroupProfileEditorActivity profile = openProfile("https://group.example/group/qrcode/g404.png");
        profile.findViewById(R.id.llQrCode).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> dialog.findViewById(R.id.tvReloadQRCode).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, dialog.findViewById(R.id.pbLoading).getVisibility());

        // With no QR URL, a tap on the same row toasts a failure message.
        openProfile(null).findViewById(R.id.llQrCode).performClick();
        assertEquals("邀请码获取失败了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarOptionsOpenTheViewerAndTheCamera() throws Exception {
        GroupProfileEditorActivity profile = openProfile(null);
        profile.findViewById(R.id.ivGroupAvatar).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The preview button closes the popup and starts the viewer for a result, passing the logo
        // URL inside an "args" bundle.
        popup.getContentView().findViewById(R.id.btnPreview).performClick();
        assertTrue(!popup.isShowing());
        Intent viewer = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(UserAvatarViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(LOGO, viewer.getBundleExtra("args").getString("imageUrl"));
        // The viewer saves the avatar to the gallery on a long press.
        UserAvatarViewerActivity avatar = open(viewer);
        // The viewer's shown view is the content frame's first child; the test waits until it has
        // a long-press listener before pressing it.
        View shown = ((android.view.ViewGroup) avatar.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(waitFor(shown::hasOnLongClickListeners));
        shown.performLongClick();
        assertEquals(profile.getString(R.string.preview_image_save), ShadowToast.getTextOfLatestToast());

        // With no storage mounted the camera does not open.
        profile.findViewById(R.id.ivGroupAvatar).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnTakePhoto).performClick();
        assertEquals(profile.getString(R.string.msg_no_sdcard), ShadowToast.getTextOfLatestToast());
        // Besides the toast, no activity has been started for a result.
        assertNull(shadowOf(profile).getNextStartedActivityForResult());

        // With storage mounted, the same button starts JCameraActivity with request code 61412 and
        // a config whose cut-image config has maxPx 1024.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        profile.findViewById(R.id.ivGroupAvatar).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnTakePhoto).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(JCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(61412, camera.requestCode);
        JCameraConfig config = (JCameraConfig) camera.intent.getSerializableExtra("config");
        assertEquals(1024, config.getCutImageConfig().maxPx);
    }
}
