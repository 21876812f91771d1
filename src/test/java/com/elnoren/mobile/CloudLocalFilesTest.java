/*
 * Tests the cloud disk's upload flow from phone storage in Robolectric. Before each test, an
 * account is stored in shared preferences and a 课件 folder with two small files is written to
 * external storage. uploadMenu opens the cloud list and walks its toolbar popups to an upload
 * entry. tick selects rows in the picker and returns the intent for the upload screen. uploadFrom
 * runs the picker and upload screens and passes each result intent back up the chain. The tests
 * check list rows, the request body size seen by a throttled MockWebServer, main-thread CPU time,
 * and the result extras.
 */
package com.elnoren.mobile;

import static com.elnoren.mobile.CloudDiskTest.choose;
import static com.elnoren.mobile.CloudDiskTest.openCloud;
import static com.elnoren.mobile.CloudDiskTest.rows;
import static com.elnoren.mobile.CloudDiskTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elnoren.mobile.clouddisk.ui.CloudFileListActivity;
import com.elnoren.mobile.clouddisk.ui.UploadListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import server.StandInServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The cloud disk's upload from the phone: its file manager, its documents and its videos. */
public class CloudLocalFilesTest extends AppTestBase {

    @Before
    public void signIn() throws Exception {
        // Uses commit rather than apply so the account is on disk before any screen opens. Its
        // puid 1001 matches the blob added in largePickedFilesAreNotReadWhileTheScreenOpens.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\",\"name\":\"Li\"}").commit();
        File dir = new File(Environment.getExternalStorageDirectory(), "课件");
        // The check passes whether the folder already exists or is created here; it fails only if
        // neither holds.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // Files.write truncates an existing file, so plan.docx returns to its 11 bytes even after
        // a test has grown it to 32 MiB.
        Files.write(new File(dir, "plan.docx").toPath(), "lesson plan".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "talk.mp4").toPath(), "a short talk".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The second getLatestPopupMenu call returns the submenu opened by choosing 上传文件, so the two
     * choose calls must run in this order.
     */
    private static CloudFileListActivity uploadMenu(String entry) throws Exception {
        CloudFileListActivity screen = openCloud(0);
        // Waits for the notes.txt row so the list has loaded before the toolbar is used.
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
        top(screen).toolbar.getRightAction2().performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), "上传文件");
        choose(ShadowPopupMenu.getLatestPopupMenu(), entry);
        return screen;
    }

    /**
     * Only rows currently attached as children are searched, and the first row whose tv_name text
     * matches is clicked. contentEquals compares the text as a CharSequence, so styled text still
     * matches.
     */
    private static void click(RecyclerView list, String name) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Ticks the files (in 课件) and taps upload: the upload screen's intent. */
    private static Intent tick(Activity picker, String... names) {
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Enters 课件 only when the picker is showing it as a row; if the picker already shows the
        // folder's contents, this click is skipped.
        if (rows(list).contains("课件")) {
            click(list, "课件");
        }
        for (String name : names) {
            click(list, name);
        }
        ((com.elnoren.library.widget.CToolbar) picker.findViewById(R.id.title_bar)).getRightAction().performClick();
        return nextStarted(picker);
    }

    /** Ticks a file, uploads it, and hands what was uploaded back to the cloud list. */
    private static void uploadFrom(CloudFileListActivity screen, Intent request, String name) throws Exception {
        // The order matters: the picker finishes with its own result only after it receives the
        // upload screen's result, and that result is then handed to the cloud list as the answer
        // to request.
        Activity picker = open(request);
        Intent upload = tick(picker, name);
        UploadListActivity uploading = open(upload);
        assertTrue(waitFor(uploading::isFinishing));
        shadowOf(picker).receiveResult(upload, Activity.RESULT_OK, shadowOf(uploading).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void aFileFromThePhonesStorageIsUploadedIntoTheFolder() throws Exception {
        CloudFileListActivity screen = uploadMenu("本地文件");
        // Item 0 is the first entry of the dialog shown after choosing 本地文件.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        uploadFrom(screen, nextStarted(screen), "plan.docx");
        assertTrue(rows(screen).contains("plan.docx"));
    }

    /** Leaving, once asked, while a file is on its way stops its upload: the storage never gets it whole. */
    @Test
    public void leavingWhileAFileIsSentStopsItsUpload() throws Exception {
        File big = new File(Environment.getExternalStorageDirectory(), "课件/plan.docx");
        // Grows plan.docx to 32 << 20 = 33,554,432 zero bytes. At 1 MiB per 100 ms, the full body
        // would take about 3.2 s, so a cut after about 1 s leaves roughly 10 MiB sent.
        Files.write(big.toPath(), new byte[32 << 20]);
        CloudFileListActivity screen = uploadMenu("本地文件");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent upload = tick(open(nextStarted(screen)), "plan.docx");
        // a storage that takes a file slowly: 1 MB a tenth of a second
        okhttp3.mockwebserver.MockWebServer storage = new okhttp3.mockwebserver.MockWebServer();
        java.util.concurrent.atomic.AtomicLong received = new java.util.concurrent.atomic.AtomicLong(-1);
        storage.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // Only requests to /storage/upload record their body size; every request gets the
                // same JSON reply.
                if (request.getPath().startsWith("/storage/upload")) {
                    received.set(request.getBodySize());
                }
                return new okhttp3.mockwebserver.MockResponse().setBody("{\"result\":true,\"exist\":false}");
            }

            @Override
            public okhttp3.mockwebserver.MockResponse peek() {
                // MockWebServer consults peek before dispatching, so this throttle slows the
                // reading of each request body to 1 << 20 bytes per 100 ms.
                return new okhttp3.mockwebserver.MockResponse().throttleBody(1 << 20, 100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        });
        storage.start();
        // Saves the configured server URL and points the app at the mock; the finally block
        // restores it even if an assertion fails.
        String server = System.getProperty("server.url");
        System.setProperty("server.url", "http://127.0.0.1:" + storage.getPort());
        try {
            org.robolectric.android.controller.ActivityController<UploadListActivity> uploading =
                    org.robolectric.Robolectric.buildActivity(UploadListActivity.class, upload).setup();
            // Waits until the mock has counted two requests before the one-second wait begins.
            assertTrue(waitFor(() -> storage.getRequestCount() == 2));
            long sending = System.currentTimeMillis() + 1000;
            // Spins on wall-clock time so the throttled body is mid-transfer when the user leaves.
            assertTrue(waitFor(() -> System.currentTimeMillis() > sending));
            uploading.get().onBackPressed();
            // Back opens a confirmation dialog; its positive button confirms leaving.
            ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
            assertTrue(uploading.get().isFinishing());
            // Takes the finished activity through pause, stop and destroy.
            uploading.pause().stop().destroy();
            assertTrue(waitFor(() -> received.get() >= 0));
            // The recorded body size is compared with the file's 33,554,432 bytes; a smaller value
            // shows the transfer was cut short.
            assertTrue(received.get() < big.length());
        } finally {
            System.setProperty("server.url", server);
            storage.shutdown();
        }
    }

    /**
     * Large files picked: the upload screen opens without first reading them through on the main
     * thread, and those the storage holds already are added to the folder.
     */
    @Test
    public void largePickedFilesAreNotReadWhileTheScreenOpens() throws Exception {
        for (String name : new String[] {"第一讲.mp4", "第二讲.mp4"}) {
            try (RandomAccessFile video = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), "课件/" + name), "rw")) {
                // setLength makes each file 1L << 30 = 1,073,741,824 bytes, all reading as zeros.
                // That length matches the blob's size field.
                video.setLength(1L << 30);
            }
        }
        // the storage holds 1 GB of zero bytes, known by its CRC32
        StandInServer.state().getAsJsonObject("cloud").getAsJsonArray("blobs").add(new com.google.gson.JsonParser().parse(
                "{\"crc\": \"5b64c2b0\", \"objectId\": \"obj90\", \"resid\": \"r90\", \"name\": \"第一讲.mp4\", \"isfile\": true,"
                        + " \"size\": 1073741824, \"puid\": \"1001\"}"));
        CloudFileListActivity screen = uploadMenu("本地文件");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent upload = tick(open(nextStarted(screen)), "第一讲.mp4", "第二讲.mp4");
        // getCurrentThreadCpuTime returns nanoseconds for the calling thread, which here also runs
        // the activity's creation. The limit of 1_000_000_000 ns is one second of CPU time.
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        long start = threads.getCurrentThreadCpuTime();
        UploadListActivity uploading = open(upload);
        // the main thread, which draws the screen and takes its taps, is busy under a second
        assertTrue(threads.getCurrentThreadCpuTime() - start < 1_000_000_000L);
        assertTrue(waitFor(uploading::isFinishing));
        // Both picked videos come back in the data list.
        assertEquals(2, shadowOf(uploading).getResultIntent().getParcelableArrayListExtra("data").size());
    }

    /** 文档 lists the documents found anywhere on the phone, and no other file or folder. */
    @Test
    public void documentsListsThePhonesDocumentsOnly() throws Exception {
        CloudFileListActivity screen = uploadMenu("文档");
        Activity documents = open(nextStarted(screen));
        // The exact one-element list shows that talk.mp4 and the 课件 folder itself are left out.
        assertEquals("[plan.docx]", rows((RecyclerView) documents.findViewById(R.id.recycler_view)).toString());
    }

    @Test
    public void aPickedVideoIsUploaded() throws Exception {
        CloudFileListActivity screen = uploadMenu("视频");
        Intent request = nextStarted(screen);
        Activity videos = open(request);
        RecyclerView list = videos.findViewById(R.id.recycler_view);
        assertEquals("[talk.mp4]", rows(list).toString());
        click(list, "talk.mp4");
        // The video list returns its pick straight to the cloud list without an upload screen of
        // its own. The idle(200) call lets the cloud list react and start the upload screen read
        // on the next line.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(videos).getResultIntent());
        idle(200);
        Intent upload = nextStarted(screen);
        UploadListActivity uploading = open(upload);
        assertTrue(waitFor(uploading::isFinishing));
        shadowOf(screen).receiveResult(upload, Activity.RESULT_OK, shadowOf(uploading).getResultIntent());
        assertTrue(rows(screen).contains("talk.mp4"));
    }
}
