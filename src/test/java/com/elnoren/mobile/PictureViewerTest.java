/*
 * Drives the topic picture viewer and the album preview. The viewer is opened from a bare host
 * activity and shows the 300-high thumbnail first; on request it switches to the 900-high
 * original, whose size label comes from the URL's _fileSize. A long press shows a menu: share
 * starts ForwardActivity with the local file, and edit hands the rotated image back through the
 * viewer's result. The failure cases are a missing storage permission, an image with no URLs, and
 * a URL the server does not have. The album test checks that the newest item comes first and that
 * the original flag reaches every sent item.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.feature.image.ImageCache;
import app.group.listener.ImagePreviewController;
import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.fanzhou.common.PreviewConfig;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The picture viewer of topics (thumbnail, original, menu, editor) and its failures. */
public class PictureViewerTest extends AppTestBase {
    /**
     * The _fileSize query of 300000 bytes is what the "查看原图(293.0K)" label is expected to reflect:
     * 300000 / 1024 = 292.97, shown with one decimal.
     */
    private static final String ORIGINAL = "https://img.group.example/group/images/t1.png?_fileSize=300000";
    private static final String THUMB = "https://img.group.example/group/images/t1-small.png";

    /**
     * Deletes the cached original and the temporary thumbnail, so each test downloads again and
     * the thumbnail-first check cannot find the original already on disk.
     */
    @Before
    public void clearCache() {
        new File(ImageCache.getCachePath(ORIGINAL)).delete();
        new File(ImageCache.getTempPath(THUMB)).delete();
    }

    private static TopicImage image(String url, String thumb, PreviewConfig config) {
        TopicImage image = new TopicImage();
        image.setImgUrl(url);
        image.setLitimg(thumb);
        image.setConfig(config);
        return image;
    }

    /**
     * Starts the viewer from a plain activity with a one-image list at index 0, then opens the
     * intent that start recorded.
     */
    private static TopicImageViewerActivity openViewer(TopicImage image) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TopicImageViewerActivity.start(from, Arrays.asList(image), 0, true);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /**
     * The viewer checks WRITE_EXTERNAL_STORAGE; failures() opens its first viewer before this
     * grant to reach the refusal path.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void thumbnailFirstThenTheOriginalOnRequest() throws Exception {
        grantStorage();
        TopicImageViewerActivity viewer = openViewer(image(ORIGINAL, THUMB, null));
        ImagePreviewController page = viewer.getCurrentPage();
        assertTrue(waitFor(() -> ImagePreviewController.getLocalFilePath(page) != null));
        // The thumbnail is expected to decode 300 pixels high and the original 900, which tells
        // the two files apart.
        assertEquals(300, decodedHeight(ImagePreviewController.getLocalFilePath(page)));
        assertEquals("1/1", ImagePreviewController.getIndicatorText(page).getText().toString());
        assertEquals(View.GONE, ImagePreviewController.getLoadingBar(page).getVisibility());
        assertEquals(View.VISIBLE, ImagePreviewController.getCheckOriginalView(page).getVisibility());
        TextView original = ImagePreviewController.getOriginalSizeText(page);
        assertEquals("查看原图(293.0K)", original.getText().toString());

        // Clicking the size label fetches the original: the label's container hides and the page's
        // file path moves to ImageCache's path for ORIGINAL.
        original.performClick();
        assertTrue(waitFor(() -> ImagePreviewController.getCheckOriginalView(page).getVisibility() == View.GONE));
        assertEquals(ImageCache.getCachePath(ORIGINAL), ImagePreviewController.getLocalFilePath(page));
        assertEquals(900, decodedHeight(ImagePreviewController.getLocalFilePath(page)));
    }

    @Test
    public void longPressMenuSavesAndForwardsAndTheEditorHandsTheEditBack() throws Exception {
        grantStorage();
        PreviewConfig config = new PreviewConfig();
        config.setEdit(1);
        TopicImageViewerActivity viewer = openViewer(image(ORIGINAL, THUMB, config));
        ImagePreviewController page = viewer.getCurrentPage();
        assertTrue(waitFor(() -> ImagePreviewController.getLocalFilePath(page) != null));

        // The image view starts its long press only once it has drawn the picture: press as it does.
        page.longClickListener.onLongClick(ImagePreviewController.getImageView(page));
        // idle(0) runs the tasks the long press posted, so the toast and the popup exist before
        // they are checked.
        idle(0);
        assertEquals(viewer.getString(R.string.preview_image_save), ShadowToast.getTextOfLatestToast());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.btnShare).performClick();
        // The share entry starts ForwardActivity for a result, with the page's local file as the
        // first picture in "sourceData".
        ShadowActivity.IntentForResult forward = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(ForwardActivity.class.getName(), forward.intent.getComponent().getClassName());
        SourceData data = forward.intent.getParcelableExtra("sourceData");
        assertEquals(ImagePreviewController.getLocalFilePath(page), data.getPictureInfoList().get(0).getLocalPath());

        page.longClickListener.onLongClick(ImagePreviewController.getImageView(page));
        // Each long press shows a new popup, so the latest one is fetched again; the earlier
        // reference would be stale.
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btnEdit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(viewer).getNextStartedActivityForResult();
        EditImageActivity editor = open(edit.intent);
        editor.findViewById(R.id.btnRotate).performClick();
        android.view.ViewGroup actions = editor.findViewById(R.id.llEditMenu);
        // The first child of llEditMenu is taken as the action that finishes the edit and sets the
        // editor's result.
        actions.getChildAt(0).performClick();
        // The result is delivered to the viewer by hand. The viewer then finishes with
        // "originalUrl" and the edited "filePath".
        shadowOf(viewer).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(viewer.isFinishing());
        Intent result = shadowOf(viewer).getResultIntent();
        assertEquals(ORIGINAL, result.getStringExtra("originalUrl"));
        // The saved edit decodes 400 high, unlike the 300-high image it was opened on, which shows
        // that the rotation reached the file.
        assertEquals(400, decodedHeight(result.getStringExtra("filePath")));
    }

    @Test
    public void failures() throws Exception {
        // Storage is not granted yet here, so the viewer toasts the permission failure and
        // finishes.
        TopicImageViewerActivity denied = openViewer(image(ORIGINAL, THUMB, null));
        idle(0);
        assertEquals(denied.getString(R.string.public_permission_external_storage_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());

        grantStorage();
        // With no URL and no thumbnail there is nothing to load, so the loading bar stays hidden.
        ImagePreviewController empty = openViewer(image(null, null, null)).getCurrentPage();
        assertEquals(View.GONE, ImagePreviewController.getLoadingBar(empty).getVisibility());

        // The server has no gone.png, so the page is expected to show its error container once the
        // fetch fails.
        ImagePreviewController missing = openViewer(image("https://img.group.example/group/images/gone.png", null, null)).getCurrentPage();
        assertTrue(waitFor(() -> ImagePreviewController.getErrorContainer(missing).getVisibility() == View.VISIBLE));
    }

    /**
     * inJustDecodeBounds reads only the image header, so outHeight gives the height without
     * allocating a bitmap; a file that cannot be decoded gives -1.
     */
    private static int decodedHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outHeight;
    }

    @Test
    public void theAlbumPreviewShowsTheNewestFirstAndSendsOriginals() throws Exception {
        // Builds two files: pick1 of 2048 bytes with token time 1, and pick2 of 4096 bytes with
        // token time 2.
        java.util.ArrayList<com.fanzhou.common.ImageItem> items = new java.util.ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".jpg");
            java.nio.file.Files.write(file.toPath(), new byte[2048 * i]);
            com.fanzhou.common.ImageItem item = new com.fanzhou.common.ImageItem();
            item.setImagePath(file.getPath());
            item.setTokenTime(i);
            items.add(item);
        }
        com.elnoren.mobile.group.ui.AlbumPreviewActivity preview = Robolectric.buildActivity(com.elnoren.mobile.group.ui.AlbumPreviewActivity.class,
                new Intent().putExtra("selectedItems", items)).setup().get();
        // "1/2" shows the first of the two items being displayed.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tvPreviewIndex)).getText().toString());
        android.widget.CheckBox original = preview.findViewById(R.id.cbOriginal);
        original.performClick();
        // The label is expected as 4K, which is pick2's 4096 bytes / 1024, so the item shown first
        // is the newest one.
        assertEquals("原图（4K）", original.getText().toString());
        preview.findViewById(R.id.btnDone).performClick();
        Intent result = shadowOf(preview).getResultIntent();
        java.util.List<com.fanzhou.common.ImageItem> sent = (java.util.List<com.fanzhou.common.ImageItem>) result.getSerializableExtra("selectedItems");
        // The first sent item is pick2, so the newest-first order carries into the result, and
        // ticking original flags both items.
        assertTrue(sent.get(0).getImagePath().endsWith("pick2.jpg") && sent.get(0).isUploadOriginal() && sent.get(1).isUploadOriginal());
        // "changed" is true because the original flag was toggled.
        assertTrue(result.getBooleanExtra("changed", false));
    }
}
