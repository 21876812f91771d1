package com.elnoren.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebResourceResponse;

import app.ppt.PptImageHandler;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * A card page's PPT images go through the image proxy: fetched once, then served from the cache.
 */
public class PptImageTest extends AppTestBase {
    private static final String PAGE = "http://office.example/p/imagehandler.ashx?doc=deck1&z=1&usid=u7&Rid=";

    @Test
    public void pageIsFetchedOnceThenServedFromCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebResourceResponse first = PptImageHandler.handleUrl(app, PAGE + "2");
        assertEquals("image/png", first.getMimeType());
        byte[] png = first.getData().readAllBytes();
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        File dir = new File(app.getExternalCacheDir(), "ppt");
        String[] cached = dir.list();
        assertEquals(1, cached.length);
        assertTrue(cached[0].endsWith("_2"));

        // Another z and usid is the same page of the same PPT: it comes from the cache.
        server.StandInServer.state().getAsJsonObject("course").getAsJsonObject("pptPages").addProperty("deck1", 0);
        WebResourceResponse again = PptImageHandler.handleUrl(app, PAGE.replace("z=1&usid=u7", "z=9&usid=u8") + "2");
        assertArrayEquals(png, again.getData().readAllBytes());
    }

    @Test
    public void pagesThatCannotBeHadAreNotAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(PptImageHandler.handleUrl(app, PAGE + "9"));
        assertNull(PptImageHandler.handleUrl(app, PAGE + "..%2F..%2Fescape"));
        assertNull(PptImageHandler.handleUrl(app, "http://office.example/p/imagehandler.ashx?doc=deck1&Rid=1"));
        assertNull(PptImageHandler.handleUrl(null, PAGE + "1"));
        assertFalse(PptImageHandler.isImageHandlerUrl("http://office.example/p/other.ashx?z=1&usid=u&Rid=1"));
        File dir = new File(app.getExternalCacheDir(), "ppt");
        assertTrue(dir.list() == null || dir.list().length == 0);
    }
}
