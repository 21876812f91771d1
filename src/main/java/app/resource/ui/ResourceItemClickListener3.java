/*
 * Opens the tapped resource through the main course fragment, looking it up by position in that
 * fragment's resource list.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.StringUtils;
import app.recycler.swipe.ItemClickListener2;

import com.elnoren.mobile.resource.Resource;

public class ResourceItemClickListener3 implements ItemClickListener2 {

    public final MainCourseFragment owner;

    public ResourceItemClickListener3(MainCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the resource list directly, with no range check.
        Resource resource = MainCourseFragment.getResources(owner).get(position);
        // Items with cataid "100000027" never open, and no item opens when the fragment's mode
        // is MODE_CHOOSE.
        if (StringUtils.isEqual("100000027", resource.getCataid())
                || MainCourseFragment.getMode(owner) == MainCourseFragment.MODE_CHOOSE) {
            return;
        }
        MainCourseFragment.openResource(owner, resource);
    }
}
