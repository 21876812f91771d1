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

    /** The drafts of the drawing notes, kept beside the editor's unsaved items. */
    public static String getDraftDir() {
        return getTempDir();
    }

    public static String getStorageDir() {
        return getTempDir();
    }

    /** A file of the temp folder. */
    public static String getFilePath(String name) {
        return getTempDir() + name;
    }

    /** The note's recording in the audio folder: <noteId>_<time><extension>, else <noteId><extension>. */
    public static String getFilePath(String noteId, String extension) {
        File[] recordings = new File(getAudioDir()).listFiles((dir, name) -> name.startsWith(noteId + "_") && name.endsWith(extension));
        if (recordings != null && recordings.length > 0) {
            return recordings[0].getAbsolutePath();
        }
        return getAudioDir() + noteId + extension;
    }

    /** Renames a file to the given name in the audio folder; false when it is missing. */
    public static boolean moveFile(String path, String newName) {
        File file = new File(path);
        return file.exists() && file.renameTo(new File(getAudioDir() + newName));
    }

    private static String dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT + name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
