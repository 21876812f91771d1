package app.recorder.media;

import android.os.Environment;

import java.io.File;

/**
 * The voice notes' folders on the device: recordings (audio) and the editor's unsaved items
 * (temp). Each path ends with a separator and its folder exists.
 */
public class AudioStorage {
    private static final String ROOT = "elnoren/recorder/";

    public static String getAudioDir() {
        return dir("audio");
    }

    public static String getTempDir() {
        return dir("temp");
    }

    public static String getTempDirectory() {
        return getTempDir();
    }

    private static String dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT + name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
