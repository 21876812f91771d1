/*
 * Opens ImageEditActivity with an image path and item id, checking the loading dialog, a quarter
 * turn, the save-and-return flow, and discarding on back. The path may be a local file or a remote
 * URL; bad or missing images leave no bitmap and close the loading dialog. answer presses a button
 * of the latest alert dialog and lets posted work run. Native graphics mode makes bitmaps really
 * encode and decode, so their sizes can be checked.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;

import com.selnevio.garvotor.activity.ImageEditActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Editing a note's image, opened with its path and item id (request 1190). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteImageEditTest extends AppTestBase {

    private static ImageEditActivity open(String path) {
        // Every screen here is opened for item "item-7", which the save result must carry back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("path", path).putExtra("itemId", "item-7");
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
    }

    /**
     * BUTTON_POSITIVE saves and BUTTON_NEGATIVE discards; idle(0) then runs whatever the click
     * posted.
     */
    private static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle(0);
    }

    @Test
    public void turnedImageIsSavedAndReturnedForItsItem() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×20 PNG, so a quarter turn shows as a width of 20.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageEditActivity screen = open(file.getPath());
        assertTrue(waitFor(() -> ImageEditActivity.getBitmap(screen) != null));
        screen.findViewById(R.id.note_image_edit_rotate).performClick();
        // One rotate swaps the sides: 40×20 becomes 20×40.
        assertEquals(20, ImageEditActivity.getBitmap(screen).getWidth());

        screen.findViewById(R.id.note_image_edit_back).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Saving on back returns result code 2 with the item id and the path of a non-empty saved
        // file.
        assertEquals(2, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("item-7", result.getStringExtra("itemId"));
        assertTrue(new File(result.getStringExtra("savePath")).length() > 0);
        assertEquals("保存成功", AccountTestSupport.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void remoteImageIsKeptLocallyAndCanBeDropped() throws Exception {
        ImageEditActivity screen = open("https://img.group.example/group/images/t1-small.png");
        // A remote image is fetched and decoded (400 wide here), and the test waits until the
        // loading dialog is gone.
        assertTrue(waitFor(() -> ImageEditActivity.getBitmap(screen) != null && !ImageEditActivity.getLoadingDialog(screen).isShowing()));
        assertEquals(400, ImageEditActivity.getBitmap(screen).getWidth());

        screen.onBackPressed();
        // Discarding on back returns RESULT_CANCELED and closes the screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void remoteImageThatCannotBeHadClosesTheLoading() throws Exception {
        ImageEditActivity screen = open("https://img.group.example/group/images/missing.png");
        // When the image cannot be fetched, loading still ends and no bitmap is set.
        assertTrue(waitFor(() -> !ImageEditActivity.getLoadingDialog(screen).isShowing()));
        assertNull(ImageEditActivity.getBitmap(screen));
    }

    @Test
    public void fileThatIsNoImageClosesTheLoading() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Text bytes under a .png name fail to decode as an image.
            out.write("no picture".getBytes("UTF-8"));
        }
        ImageEditActivity screen = open(file.getPath());
        assertTrue(waitFor(() -> !ImageEditActivity.getLoadingDialog(screen).isShowing()));
        assertNull(ImageEditActivity.getBitmap(screen));
    }
}
