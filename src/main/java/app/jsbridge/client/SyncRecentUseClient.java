/*
 * Ignores the page's data and asks RecentUseManager to sync the recently used entries, using this
 * client's activity.
 */
package app.jsbridge.client;

import android.app.Activity;

import app.jsbridge.JsClient;
import app.recent.RecentUseManager;

import com.fanzhou.ui.WebClient;

@JsClient(name = "CLIENT_SYNC_RECENT_USE")
public class SyncRecentUseClient extends ClientBase {

    public SyncRecentUseClient(Activity activity, WebClient host) {
        super(activity, host);
    }

    private void syncRecentUse() {
        RecentUseManager.getInstance().sync(activity);
    }

    @Override
    public void execute(String data) {
        // 忽略参数
        syncRecentUse();
    }
}
