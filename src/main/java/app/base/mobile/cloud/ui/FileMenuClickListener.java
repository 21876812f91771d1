/*
 * Forwards a swipe-menu tap to CloudFragment.onItemMenuClick together with the bridge, which
 * identifies the menu entry that was hit, and the row's file.
 */
package app.base.mobile.cloud.ui;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

/**
 * A tap on a row's swipe menu acts on that row's file.
 */
public class FileMenuClickListener implements OnItemMenuClickListener {
    public final CloudFragment fragment;

    public FileMenuClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // The file is looked up by position at tap time, so it is whatever the adapter holds at
        // that position at that moment.
        CloudFragment.onItemMenuClick(fragment, menuBridge, CloudFragment.getAdapter(fragment).getItem(position));
    }
}
