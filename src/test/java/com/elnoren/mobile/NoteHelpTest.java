package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.selnevio.garvotor.activity.GestureHelpActivity;
import com.selnevio.garvotor.activity.HelperWebview;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J15: the help page and the gesture help. */
public class NoteHelpTest extends AppTestBase {

    @Test
    public void helpPageKeepsItsLinksAndShowsItsProgress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelperWebview.class)
                .putExtra("url", "http://notes.example/help/index.html");
        HelperWebview screen = Robolectric.buildActivity(HelperWebview.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.p14_helper_web);
        assertEquals("http://notes.example/help/index.html", shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://notes.example/help/record.html"));
        assertEquals("http://notes.example/help/record.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, HelperWebview.getProgressBar(screen).getVisibility());
        assertEquals(40, HelperWebview.getProgressBar(screen).getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, HelperWebview.getProgressBar(screen).getVisibility());

        screen.findViewById(R.id.p14_helper_close).performClick();
        assertTrue(screen.isFinishing());

        GestureHelpActivity gestures = Robolectric.buildActivity(GestureHelpActivity.class).setup().get();
        gestures.findViewById(R.id.p14_gesture_close).performClick();
        assertTrue(gestures.isFinishing());
    }
}
