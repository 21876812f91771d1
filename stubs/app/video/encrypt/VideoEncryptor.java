/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package app.video.encrypt;

import java.io.File;

/**
 * The offline-video decryption of the player library: this stand-in knows no scheme, so no file
 * counts as encrypted and each plays from its own path. clean empties a temporary folder.
 */
public class VideoEncryptor {
    private static final VideoEncryptor INSTANCE = new VideoEncryptor();

    public static VideoEncryptor getInstance() {
        return INSTANCE;
    }

    public boolean isEncrypted(String path) {
        return false;
    }

    public String getDecryptedPath(String path) {
        return path;
    }

    public void clean(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
