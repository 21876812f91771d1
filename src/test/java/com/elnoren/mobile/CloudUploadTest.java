package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.base.feature.dalnetia.FolderAdapterHelper;
import app.dalnetia.upload.DalneTiaUploader;
import app.dalnetia.upload.LifecycleImageUploader;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.fanzhou.loader.Result;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The cloud upload clients other screens use. */
public class CloudUploadTest extends AppTestBase {

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\"}").commit();
    }

    static File file(String name, String content) throws Exception {
        // Writes into the app's cache directory, replacing any earlier file of the same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Records what an upload reports. */
    static class Recorder implements FolderAdapterHelper {
        /**
         * CopyOnWriteArrayList lets the test thread poll these lists while the uploader adds to
         * them.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        final List<Result> results = new CopyOnWriteArrayList<>();

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onProgress(int progress, int total) {
            events.add(progress + "/" + total);
        }

        @Override
        public void onResult(Result result) {
            results.add(result);
        }
    }

    @Test
    public void newFileIsSentAndStored() throws Exception {
        Recorder recorder = new Recorder();
        DalneTiaUploader.getInstance().upload(file("plan.txt", "week two plan"), recorder);
        assertTrue(waitFor(() -> recorder.results.size() == 1));
        // Status 1 is what a stored upload reports here; unreachableServerEndsTheUploadAsFailed
        // expects 0.
        assertEquals(1, recorder.results.get(0).getStatus());
        assertEquals("plan.txt", ((DalneTiaFile1) recorder.results.get(0).getData()).getName());
        assertEquals("start", recorder.events.get(0));
        // 13 is the UTF-8 byte length of "week two plan", so this is the report covering the whole
        // file.
        assertTrue(recorder.events.contains("13/13"));
        assertTrue(StandInServer.state().toString().contains("plan.txt"));
    }

    @Test
    public void fileTheServerHoldsIsNotSentAgain() throws Exception {
        Recorder recorder = new Recorder();
        DalneTiaUploader.getInstance().upload(file("copy.txt", "hello"), recorder);
        assertTrue(waitFor(() -> recorder.results.size() == 1));
        assertEquals("r9", ((DalneTiaFile1) recorder.results.get(0).getData()).getResid());
        // Only start is recorded, with no progress, because the held file is not sent.
        assertEquals("[start]", recorder.events.toString());
    }

    @Test
    public void unreachableServerEndsTheUploadAsFailed() throws Exception {
        Recorder recorder = new Recorder();
        // Nothing is expected to answer on port 9 of the loopback address, so the upload ends with
        // status 0.
        System.setProperty("server.url", "http://127.0.0.1:9");
        DalneTiaUploader.getInstance().upload(file("plan.txt", "week two plan"), recorder);
        assertTrue(waitFor(() -> recorder.results.size() == 1));
        assertEquals(0, recorder.results.get(0).getStatus());
    }

    @Test
    public void missingFileReportsNothing() throws Exception {
        Recorder recorder = new Recorder();
        DalneTiaUploader.getInstance().upload(new File("/nowhere/gone.txt"), recorder);
        // Checked at once without waitFor: a missing file does not even report start.
        assertEquals("[]", recorder.events.toString());
    }

    @Test
    public void batchUploadDeliversAllEntriesOnce() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        List<Object> delivered = new CopyOnWriteArrayList<>();
        LifecycleImageUploader.getInstance().uploadAll(main,
                java.util.Arrays.asList(file("a.png", "hello").getPath(), file("b.png", "new picture").getPath()), delivered::add);
        assertTrue(waitFor(() -> delivered.size() == 1));
        List<?> entries = (List<?>) delivered.get(0);
        assertEquals(2, entries.size());
        String all = entries.toString();
        // r9 is the resid the server gives for "hello", as in fileTheServerHoldsIsNotSentAgain. 11
        // is the byte length of "new picture", the content of b.png.
        assertTrue(all.contains("\"resid\":\"r9\"") && all.contains("\"size\":11"));
        assertTrue(((JSONObject) entries.get(0)).has("objectid"));
    }

    @Test
    public void batchUploadEndsWhenAFileFails() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        List<Object> delivered = new CopyOnWriteArrayList<>();
        System.setProperty("server.url", "http://127.0.0.1:9");
        LifecycleImageUploader.getInstance().uploadAll(main, java.util.Arrays.asList(file("a.png", "hello").getPath()), delivered::add);
        assertTrue(waitFor(() -> delivered.size() == 1));
        // A failed batch still delivers exactly one value, an empty list.
        assertEquals("[]", delivered.get(0).toString());
    }
}
