/*
 * Runs a StandInProjector for each test and projects a temporary file on it through the projector
 * settings screen. The device search must list the one projector, and tapping it starts the
 * projection screen. In the main test the projector receives the file's bytes and name. Leftward
 * and rightward swipes turn it to page 2 and back, and the projector ending the projection closes
 * both screens with result 100. An empty file, and a file deleted before sending, both end in the
 * same failure dialog.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;
import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;
import com.elnoren.mobile.projector.pptprojector.ui.MyImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import server.StandInProjector;

/**
 * PPT to the LAN projector: the device search finds the projector, the file is projected
 * on it and swipes turn its pages; an empty file is refused. The tree names no opener of the
 * projector settings screen: the test opens it with the file.
 */
public class ProjectorTest extends AppTestBase {
    /**
     * Started before each test under the name the device list must show, and closed after it.
     */
    private StandInProjector projector;

    @Before
    public void startProjector() throws Exception {
        projector = StandInProjector.start("302教室投影仪");
    }

    @After
    public void stopProjector() throws Exception {
        // Every test calls project first, which sets settings; the settings screen is paused and
        // stopped before the projector closes.
        settings.pause().stop();
        projector.close();
    }

    /**
     * settings, ppt and started are set by project and read by the tests and by stopProjector.
     */
    private ActivityController<ProjectorSettingsActivityForPPT> settings;
    private File ppt;
    private Intent started;

    /** Opens the projector settings with a file of content, and projects it on the device found. */
    private ProjectorConnectionForFileActivity project(byte[] content) throws Exception {
        // A null content deletes the temp file, leaving a path to a missing file for
        // aFileGoneBeforeItIsSentIsReported; otherwise the bytes are written, even when there are
        // none.
        ppt = File.createTempFile("lesson", ".ppt");
        if (content == null) {
            ppt.delete();
        } else {
            Files.write(ppt.toPath(), content);
        }
        settings = Robolectric.buildActivity(ProjectorSettingsActivityForPPT.class, new Intent().putExtra("file", ppt.getPath()));
        ListView devices = settings.setup().get().findViewById(R.id.projector_devices);
        // The search runs while the test polls, until exactly one device is listed.
        assertTrue(waitFor(() -> devices.getAdapter().getCount() == 1));
        View row = devices.getAdapter().getView(0, null, devices);
        assertEquals("302教室投影仪", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        devices.performItemClick(row, 0, 0);
        // The lambda stores the intent the settings screen starts, so that it can be opened here
        // and handed back by receiveResult later.
        assertTrue(waitFor(() -> (started = nextStarted(settings.get())) != null));
        return open(started);
    }

    /**
     * A down then an up 50 ms later at y 100 with no moves between; from 600 to 100 is a leftward
     * swipe, and from 100 to 600 a rightward one.
     */
    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void theFileIsProjectedAndSwipesTurnItsPages() throws Exception {
        byte[] content = "幻灯片".getBytes(StandardCharsets.UTF_8);
        ProjectorConnectionForFileActivity projection = project(content);
        TextView page = projection.findViewById(R.id.projector_page);
        assertTrue(waitFor(() -> "第 1 页".equals(page.getText().toString())));
        assertEquals(View.GONE, projection.findViewById(R.id.projector_loading).getVisibility());
        // The projector must have received the file's exact bytes and its temp name.
        assertArrayEquals(content, projector.file);
        assertEquals(ppt.getName(), projector.fileName);

        MyImageView image = projection.findViewById(R.id.projector_image);
        swipe(image, 600, 100);
        assertTrue(waitFor(() -> "第 2 页".equals(page.getText().toString())));
        swipe(image, 100, 600);
        assertTrue(waitFor(() -> "第 1 页".equals(page.getText().toString())));
        // The projector saw page 1, then 2 after the leftward swipe, then 1 after the rightward
        // one.
        assertEquals(Arrays.asList(1, 2, 1), projector.pages);

        // The projector ends the projection: both screens close with result 100.
        projector.end();
        assertTrue(waitFor(projection::isFinishing));
        assertEquals(100, shadowOf(projection).getResultCode());
        // The projection's result is handed to the settings screen by hand, and result 100 makes
        // it finish too.
        shadowOf(settings.get()).receiveResult(started, 100, null);
        assertTrue(settings.get().isFinishing());
    }

    @Test
    public void anEmptyFileIsRefused() throws Exception {
        // Zero bytes are sent as an empty file; the screen shows the failure dialog, and its
        // positive button closes the projection.
        ProjectorConnectionForFileActivity projection = project(new byte[0]);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_message);
        assertEquals("亲，解析失败！！！", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(projection.isFinishing());
    }

    @Test
    public void aFileGoneBeforeItIsSentIsReported() throws Exception {
        project(null);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_message);
        assertEquals("亲，解析失败！！！", message.getText().toString());
    }
}
