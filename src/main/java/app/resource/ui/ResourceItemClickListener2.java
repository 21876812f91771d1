/*
 * Routes a tap on a row of a ResourceBrowserFragment list according to the fragment's mode. In
 * MODE_OPEN, folders are either pushed as a new page or opened in place, and other items go to the
 * fragment's resource opener. In MODE_CHOOSE, folders open in place, and any other item starts
 * CourseChapterSelectorActivity for a result, carrying the course taken from the item's contents.
 */
package app.resource.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;
import com.elnoren.mobile.resource.Resource;
import com.umeng.analytics.MobclickAgent;

import app.common.util.StringUtils;
import app.mobile.study.common.PageLauncher;

public class ResourceItemClickListener2 implements com.yanzhenjie.recyclerview.OnItemClickListener {

    public final ResourceBrowserFragment fragment;

    public ResourceItemClickListener2(ResourceBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rapid repeat taps are dropped so one item is not opened twice.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // position indexes the fragment's resource list directly, so it must match the list's
        // order; a null entry is ignored.
        Resource resource = (Resource) ResourceBrowserFragment.getResourceList(fragment).get(position);
        if (resource == null) {
            return;
        }
        // In MODE_OPEN, a 100000017 item opens through openFolder, or as a new page when from is
        // 1. Other items go to the resource opener.
        if (ResourceBrowserFragment.getMode(fragment) == ResourceBrowserFragment.MODE_OPEN) {
            if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                if (ResourceBrowserFragment.getFrom(fragment) == 1) {
                    // The new page receives the folder with mode MODE_OPEN and from set to 1, so
                    // taps inside it take this same branch again.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("resource", resource);
                    bundle.putInt("mode", ResourceBrowserFragment.MODE_OPEN);
                    bundle.putInt("from", 1);
                    Intent intent = new Intent(fragment.getActivity(), ResourceBrowserFragment.class);
                    intent.putExtras(bundle);
                    PageLauncher.startPage(fragment.getContext(), intent);
                } else {
                    ResourceBrowserFragment.openFolder(fragment, resource);
                    MobclickAgent.onEvent(fragment.getContext(), "openFolder");
                }
            } else {
                ResourceBrowserFragment.getResourceOpener(fragment).openResource(fragment.getContext(), fragment, resource);
            }
        } else if (ResourceBrowserFragment.getMode(fragment) == MainCourseFragment.MODE_CHOOSE) {
            if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
                ResourceBrowserFragment.openFolder(fragment, resource);
            } else {
                // A Clazz contributes its nested course; contents of any other type leave the
                // bundle without a course extra.
                Object object = resource.getContents();
                Intent data = new Intent(fragment.getActivity(), CourseChapterSelectorActivity.class);
                Bundle bundle = new Bundle();
                if (object instanceof Course) {
                    bundle.putParcelable("course", (Course) object);
                } else if (object instanceof Clazz) {
                    bundle.putParcelable("course", ((Clazz) object).course);
                }
                data.putExtras(bundle);
                // The chapter selection comes back to this fragment under request code 36976.
                fragment.startActivityForResult(data, 36976);
            }
        }
    }
}
