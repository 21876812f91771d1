package app.core.config;

import android.os.Environment;

/**
 * Where the app keeps its files on the shared storage.
 */
public final class StorageConfig {
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/elnoren";

    private StorageConfig() {
    }
}
