/*
 * Chooses which query to rerun for the network resource list: shared resources in shared mode, a
 * keyword search when a keyword is set, otherwise the current folder listing. refresh passes true
 * to the chosen loader and reloadSilently passes false; the choice itself follows the same rules
 * in both.
 */
package app.garvotor.listener;

import android.text.TextUtils;

import com.selnevio.garvotor.activity.NetResourceActivity;

import app.ui.widget.FolderCallback;

public class NetResourceRefreshListener implements FolderCallback {

    public final NetResourceActivity activity;

    public NetResourceRefreshListener(final NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        // 刷新结果
        if (NetResourceActivity.isShared(activity)) {
            // Shared mode is tested first, so any keyword is ignored while it is on.
            NetResourceActivity.loadSharedResources(activity, true);
        } else {
            // TextUtils.isEmpty treats null and empty keywords alike, and both fall back to the
            // folder listing.
            if (TextUtils.isEmpty(NetResourceActivity.getKeyword(activity))) {
                NetResourceActivity.loadResources(activity, true);
            } else {
                NetResourceActivity.searchResources(activity, true);
            }
        }
    }

    @Override
    public void reloadSilently() {
        if (NetResourceActivity.isShared(activity)) {
            NetResourceActivity.loadSharedResources(activity, false);
        } else {
            if (TextUtils.isEmpty(NetResourceActivity.getKeyword(activity))) {
                NetResourceActivity.loadResources(activity, false);
            } else {
                NetResourceActivity.searchResources(activity, false);
            }
        }
    }
}
