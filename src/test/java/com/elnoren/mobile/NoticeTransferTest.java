package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.notice.select.DownloadHelper;

/** A notice attachment download reports its percent done through the progress reporter, up to 100. */
public class NoticeTransferTest extends AppTestBase {

    @Test
    public void downloadReportsProgressToHundred() throws Exception {
        File source = File.createTempFile("notice", ".bin");
        Files.write(source.toPath(), new byte[20000]);
        File target = File.createTempFile("notice", ".out");
        List<Integer> progress = new ArrayList<>();
        File[] done = new File[1];
        new DownloadHelper(new DownloadHelper.Callback() {
            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onDone(File file) {
                done[0] = file;
            }
        }).executeOnExecutor(Runnable::run, source.toURI().toString(), target.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertEquals(20000, done[0].length());
    }
}
