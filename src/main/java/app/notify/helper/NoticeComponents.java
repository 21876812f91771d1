/*
 * Keeps the folder, notice and data managers in static fields so other code can reach them once
 * initManagers has run; before that the fields are null.
 */
package app.notify.helper;

import app.mobile.data.store.db.DataManager;
import app.notice.db.FolderManager;
import app.notice.db.NoticeManager;

import android.app.Activity;

public class NoticeComponents {

    public static FolderManager recordManager;
    public static NoticeManager cacheManager;
    public static DataManager dataManager;

    public static void initManagers(Activity activity){
        recordManager = FolderManager.getInstance(activity);
        cacheManager = NoticeManager.getInstance(activity);
        dataManager = DataManager.getInstance(activity);

        // All three instances are fetched before any init runs, and the notice and data managers
        // load only after their own init.
        recordManager.init();
        cacheManager.init();
        cacheManager.load();
        dataManager.init();
        dataManager.load();
    }
}
