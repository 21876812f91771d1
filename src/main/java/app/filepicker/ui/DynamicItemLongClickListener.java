/*
 * Handles long presses on the dynamic list by opening a share menu for DynamicDataInfo items of
 * type 1 or 2. The menu needs a ShareDynamicItemView: the pressed view is used, or failing that
 * the host's child at the same position.
 */
package app.filepicker.ui;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import app.base.util.ImageLoader;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.note.widget.ShareDynamicItemView;

public class DynamicItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final DynamicListFragment host;

    public DynamicItemLongClickListener(DynamicListFragment host) {
        this.host = host;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        if (CommonUtils.isFastClick(500))
            return false;
        if (ImageLoader.isDestroyed(DynamicListFragment.getHostActivity(host))) {
            return false;
        }
        Parcelable item = (Parcelable) adapterView.getItemAtPosition(position);
        if (item != null && item instanceof DynamicDataInfo) {
            DynamicDataInfo info = (DynamicDataInfo) item;
            int type = info.getType();
            if (type == 1 || type == 2) {
                if (view instanceof ShareDynamicItemView) {
                    DynamicListFragment.showShareMenu(host, info, (ShareDynamicItemView) view, type);
                } else {
                    // Used when the pressed view is not a share item view. If that child is not
                    // one either, no menu is shown.
                    View child = host.getChildAt(position);
                    if (child instanceof ShareDynamicItemView) {
                        DynamicListFragment.showShareMenu(host, info, (ShareDynamicItemView) child, type);
                    }
                }
            }
        }
        // Once the guards pass, the press is consumed even when no menu was shown, for example for
        // items of type 3.
        return true;
    }
}
