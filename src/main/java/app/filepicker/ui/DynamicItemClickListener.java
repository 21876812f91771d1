/*
 * Handles taps on the dynamic list. Taps that CommonUtils.isFastClick(500) rejects are dropped, as
 * are taps after the host activity is destroyed. DynamicDataInfo items open with mode 1,
 * DynamicRecommend items open as recommendations, and DynamicRecommendList items do nothing. After
 * an item opens, a GroupChangedEvent is posted when the host's groupCid is non-empty, and the
 * host's popup helper is dismissed if it exists.
 */
package app.filepicker.ui;

import app.event.GroupChangedEvent;

import app.base.util.ImageLoader;
import app.common.util.StringUtils;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.DynamicRecommend;
import com.elnoren.mobile.group.DynamicRecommendList;

import org.greenrobot.eventbus.EventBus;

public class DynamicItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    public final DynamicListFragment host;

    public DynamicItemClickListener(DynamicListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (CommonUtils.isFastClick(500))
            return;
        if (ImageLoader.isDestroyed(DynamicListFragment.getHostActivity(host))) {
            return;
        }

        // The cast throws ClassCastException if the adapter holds an item that is not Parcelable.
        Parcelable item = (Parcelable) parent.getItemAtPosition(position);
        if (item == null)
            return;
        if (item instanceof DynamicDataInfo) {
            DynamicListFragment.openDynamicInfo(host, (DynamicDataInfo) item, 1);
        } else if (item instanceof DynamicRecommend) {
            DynamicRecommend recommend = (DynamicRecommend) item;
            DynamicListFragment.openRecommend(host, recommend);
        } else if (item instanceof DynamicRecommendList) {

            // Returning here also skips the event and the popup dismissal. Parcelable items of any
            // other type still reach both.
            return;
        }
        if (!StringUtils.isEmpty(host.groupCid)) {
            EventBus.getDefault().post(new GroupChangedEvent(DynamicListFragment.getHostActivity(host)));
        }

        if (DynamicListFragment.getPopupHelper(host) != null) {
            DynamicListFragment.getPopupHelper(host).dismiss();
        }
    }
}
