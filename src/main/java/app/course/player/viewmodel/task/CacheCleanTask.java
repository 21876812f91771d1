/*
 * Runs on AsyncExecutor, submitted by CacheCleanThread. It asks VideoEncryptor to clean a fixed
 * folder under external storage, but only if that folder exists and the owning thread's clearCache
 * flag is true.
 */
package app.course.player.viewmodel.task;

import android.os.Environment;

import app.protect.task.Task;
import app.video.encrypt.VideoEncryptor;

import java.io.File;

public class CacheCleanTask implements Task {

    public final CacheCleanThread owner;

    public CacheCleanTask(CacheCleanThread thread) {
        this.owner = thread;
    }

    @Override
    public void run() throws Throwable {
        String path = Environment.getExternalStorageDirectory() + "/.temp/a1b2c3d4e5f6g7h8j9k0x";
        File file = new File(path);
        if (file.exists() && owner.clearCache) {
            VideoEncryptor.getInstance().clean(path);
        }
    }
}
