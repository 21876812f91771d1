/*
 * Handles taps on the swipe menu of a share person list row, setting up the avatar for that person
 * when the first menu entry is used.
 */
package dalnetia.callbacks;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.clouddisk.bean.SharePerson;
import com.elnoren.mobile.clouddisk.ui.CloudSharePersonListActivity;

import app.swipe.recycler.ItemClickListener3;
import app.swipe.recycler.ViewHolder;

public class PersonClickListener implements ItemClickListener3 {

    public final CloudSharePersonListActivity activity;

    public PersonClickListener(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick(ViewHolder holder, int position) {
        // Rapid repeat taps are dropped before any lookup.
        if (CommonUtils.isFastClick()) {
            return;
        }
        SharePerson person = CloudSharePersonListActivity.getSource(activity).get(position);
        // Only menu position 0 acts and closes the menu; other positions leave it open.
        if (holder.getMenuPosition() == 0) {
            CloudSharePersonListActivity.initAvatar(activity, person);
            holder.closeMenu();
        }
    }
}
