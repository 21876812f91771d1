package app.base.storage;

import java.io.File;

import app.core.AppContext;

/**
 * The app's named folders on external storage (the app's own files folder).
 */
public class DirectoryManager {
    private static final DirectoryManager INSTANCE = new DirectoryManager();

    public static DirectoryManager getInstance() {
        return INSTANCE;
    }

    public File getDir(String name) {
        return new File(AppContext.get().getExternalFilesDir(null), name);
    }
}
