/*
 * Checks PptImageHandler, which answers image-handler URLs for PPT pages. The first request goes
 * through the WebViewClient of a WebAppViewerActivity and returns a PNG. It also leaves one file
 * ending in "_2" in the external cache's ppt folder. A second request with a different z and usid
 * is served after deck1's server entry is zeroed, so its bytes can only come from the cache. URLs
 * the handler must not answer return null and leave the cache folder empty.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import app.ppt.PptImageHandler;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * A card page's PPT images go through the image proxy: fetched once, then served from the cache.
 */
public class PptImageTest extends AppTestBase {
    /**
     * The URL ends at "Rid=", so each test appends the page number, or another value, to it.
     */
    private static final String PAGE = "http://office.example/p/imagehandler.ashx?doc=deck1&z=1&usid=u7&Rid=";

    /**
     * Searches the view tree depth first and returns the first WebView found, or null if there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pageIsFetchedOnceThenServedFromCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The web viewer that shows the PPT's page asks the proxy for its images.
        WebViewerParams params = new WebViewerParams();
        params.setUrl("http://office.example/p/deck1");
        Activity viewer = Robolectric.buildActivity(WebAppViewerActivity.class,
                new Intent(app, WebAppViewerActivity.class).putExtra("webViewerParams", params)).setup().get();
        WebView web = webView(viewer.getWindow().getDecorView());
        // The request is passed to the viewer's WebViewClient as the page would pass it, with page
        // 2 appended.
        WebResourceResponse first = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, PAGE + "2");
        assertEquals("image/png", first.getMimeType());
        byte[] png = first.getData().readAllBytes();
        // The first four bytes must be the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        File dir = new File(app.getExternalCacheDir(), "ppt");
        String[] cached = dir.list();
        assertEquals(1, cached.length);
        // Exactly one cache file is written, and its name ends with the page number, "_2".
        assertTrue(cached[0].endsWith("_2"));

        // Another z and usid is the same page of the same PPT: it comes from the cache.
        server.StandInServer.state().getAsJsonObject("course").getAsJsonObject("pptPages").addProperty("deck1", 0);
        // z and usid do not take part in the cache lookup: the same doc and page come back with
        // the first response's bytes.
        WebResourceResponse again = PptImageHandler.handleUrl(app, PAGE.replace("z=1&usid=u7", "z=9&usid=u8") + "2");
        assertArrayEquals(png, again.getData().readAllBytes());
    }

    @Test
    public void pagesThatCannotBeHadAreNotAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        // Returns null for page 9, for a Rid that is not a page number, for a URL with no z or
        // usid, for a null context, and for a URL that is not the image handler.
        assertNull(PptImageHandler.handleUrl(app, PAGE + "9"));
        assertNull(PptImageHandler.handleUrl(app, PAGE + "..%2F..%2Fescape"));
        assertNull(PptImageHandler.handleUrl(app, "http://office.example/p/imagehandler.ashx?doc=deck1&Rid=1"));
        assertNull(PptImageHandler.handleUrl(null, PAGE + "1"));
        assertFalse(PptImageHandler.isImageHandlerUrl("http://office.example/p/other.ashx?z=1&usid=u&Rid=1"));
        File dir = new File(app.getExternalCacheDir(), "ppt");
        // None of these requests may leave a file; list() gives null when the folder was never
        // created.
        assertTrue(dir.list() == null || dir.list().length == 0);
    }
}
