/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package app.videoplayer.storage;

import android.content.Context;

import java.io.File;

/** Where the player saves downloads: a folder of the app's files, ending with a separator. */
public class DirUtils {
    public static String getDownloadDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "video");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
