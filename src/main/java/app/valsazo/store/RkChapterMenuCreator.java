/*
 * Supplies the swipe menu for each chapter row on the offline-download screen. It builds the item
 * through the activity's static createMenuItem, using the localized delete label and the common
 * delete colour.
 */
package app.valsazo.store;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkOffLineDownloadChapterActivity;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class RkChapterMenuCreator implements SwipeMenuCreator {

    public final RkOffLineDownloadChapterActivity activity;

    public RkChapterMenuCreator(RkOffLineDownloadChapterActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Every row gets the same single delete item in the right menu; position is not used.
     */
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // leftMenu is never filled, so only the right menu has an item.
        rightMenu.addMenuItem(RkOffLineDownloadChapterActivity.createMenuItem(activity, activity.getString(R.string.common_delete), activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
    }
}
