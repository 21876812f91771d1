/*
 * Opens each item preview activity directly with the extras the item menu passes, then checks what
 * the preview shows. Documents go to ViewSourceWebActivity: its WebView first loads a server view
 * page named after resId, and reload switches to the passed URL's path on the base from the
 * server.url system property. res-pdf-1 and res-missing load that source at once. Video readiness
 * and failure are simulated by firing the VideoView's registered listeners through its shadow. The
 * image viewer gets a real PNG written to the files dir.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnevio.garvotor.activity.PlayVideoActivity;
import com.selnevio.garvotor.activity.ViewImageActivity;
import com.selnevio.garvotor.activity.ViewSourceWebActivity;
import com.selnevio.garvotor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A recording's item previews (document, video, image), opened as the item menu opens them. */
public class NotePreviewTest extends AppTestBase {

    /**
     * Every call passes the same url and title; only resId varies, and resId alone decides what
     * the WebView loads first.
     */
    private static ViewSourceWebActivity openSource(String resId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewSourceWebActivity.class)
                .putExtra("url", "http://files.example/download/doc-1").putExtra("title", "讲义")
                .putExtra("resId", resId);
        return Robolectric.buildActivity(ViewSourceWebActivity.class, intent).setup().get();
    }

    /**
     * The waitFor result is not asserted here. If nothing loads in time, null is returned and the
     * caller's assertEquals fails instead.
     */
    private static String shown(ViewSourceWebActivity activity) throws Exception {
        WebView web = activity.findViewById(R.id.view_source_web);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void documentShowsTheServersWebViewAndReloadsItsSource() throws Exception {
        ViewSourceWebActivity activity = openSource("res-doc-1");
        assertEquals("讲义", ((TextView) activity.findViewById(R.id.view_source_title)).getText().toString());
        assertEquals("http://files.example/view/res-doc-1.html", shown(activity));
        activity.findViewById(R.id.view_source_reload).performClick();
        // Reload keeps the path of the passed url but swaps its host for the server.url base.
        String source = System.getProperty("server.url") + "/download/doc-1";
        assertEquals(source, shadowOf((WebView) activity.findViewById(R.id.view_source_web)).getLastLoadedUrl());
        activity.findViewById(R.id.view_source_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pdfOrUnknownResourceShowsTheSourceItself() throws Exception {
        String source = System.getProperty("server.url") + "/download/doc-1";
        assertEquals(source, shown(openSource("res-pdf-1")));
        assertEquals(source, shown(openSource("res-missing")));
    }

    @Test
    public void videoHidesLoadingWhenReadyAndToastsAnError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("url", "http://files.example/download/v.mp4").putExtra("title", "实验");
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        // The loading dialog is up from creation until the video is prepared.
        assertTrue(PlayVideoActivity.getLoadingDialog(activity).isShowing());
        VideoView video = activity.findViewById(R.id.play_video_view);
        // Firing the listener the activity registered, through the shadow, is how the test makes
        // the video ready.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertFalse(PlayVideoActivity.getLoadingDialog(activity).isShowing());
        // Returning false tells MediaPlayer that the error was not handled. The activity still
        // shows "播放失败".
        assertFalse(shadowOf(video).getOnErrorListener().onError(null, 1, 0));
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.play_video_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageViewerShowsThePlaceOfTheCurrentImage() throws Exception {
        // A real 40×30 PNG on disk, so the second entry is a decodable local file, unlike the
        // first remote one.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "b.png");
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(picture));
        ArrayList<String> images = new ArrayList<>(List.of("http://files.example/a.png", picture.getPath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class)
                .putStringArrayListExtra("images", images).putExtra("current", 1);
        ViewImageActivity activity = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        // The label is the 1-based position over the count: current index 1 of two images reads
        // "2/2".
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.view_image_index)).getText().toString());
        // The image's file goes to the tiled view (ImageLoadTarget).
        com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView shown = activity.findViewById(R.id.view_image_picture);
        // Decoding runs asynchronously, so the test waits until the tiled view reports an image.
        assertTrue(waitFor(shown::hasImage));
        activity.findViewById(R.id.view_image_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
