/*
 * Lets a folder widget ask the folder detail screen to reload its contents. Both callbacks call
 * the activity's static loadFolder and differ only in the boolean they pass: false for the silent
 * reload and true for refresh.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.FolderDetailActivity;

import app.ui.widget.FolderCallback;

/**
 * 文件内容界面使用的回调函数
 *
 */
public class FolderDetailRefreshCallback implements FolderCallback {
    public final FolderDetailActivity activity;

    public FolderDetailRefreshCallback(FolderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reloadSilently() {
        FolderDetailActivity.loadFolder(activity, false);
    }

    @Override
    public void refresh() {
        FolderDetailActivity.loadFolder(activity, true);
    }
}
