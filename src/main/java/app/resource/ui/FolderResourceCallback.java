/*
 * Puts load results into a ResourceFragment. onStart shows the loading view. onCoursesLoaded hides
 * it, rebuilds the displayed list, notifies the adapter, stores a freshly built root resource, and
 * then chooses between the empty view and the search header.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a ResourceFragment's list when course resources arrive. Each callback does nothing once
 * the fragment is finishing, so views are never touched after teardown.
 */
public class FolderResourceCallback implements CourseResourceManager.ListListener {
    public final ResourceFragment fragment;

    public FolderResourceCallback(ResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoursesLoaded(List<Resource> resources) {
        if (fragment.isFinishing()) {
            return;
        }

        ResourceFragment.getLoadingView(fragment).setVisibility(View.GONE);
        // Clearing first makes a repeated load replace the shown rows rather than append to them.
        ResourceFragment.getResourceList(fragment).clear();
        // in display mode MODE_CHOOSE the loaded list is reordered before it is shown
        if (ResourceFragment.getDisplayMode(fragment) == MainCourseFragment.MODE_CHOOSE) {
            // Sorting runs on a copy, so the resources list that is later attached to the root
            // keeps its load order.
            final List<Resource> resourceList = new ArrayList<>();
            resourceList.addAll(resources);
            List<Resource> sortedResourceList = ResourceFragment.sortByTopsign(fragment, resourceList);
            ResourceFragment.getResourceList(fragment).addAll(sortedResourceList);
        } else {
            ResourceFragment.getResourceList(fragment).addAll(resources);
        }
        ResourceFragment.getAdapter(fragment).notifyDataSetChanged();
        // The root tree always receives the unsorted resources, so it does not depend on the
        // display mode.
        Resource rootResource = CourseResourceManager.createRootResource();
        CourseResourceManager.attachChildren(rootResource, resources);
        ResourceFragment.setRootResource(fragment, rootResource);

        // When rows exist, the empty view's visibility is left unchanged here. Only the search
        // header is added, and only if the fragment already has one.
        if (ResourceFragment.getResourceList(fragment).isEmpty()) {
            ResourceFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
            ResourceFragment.getEmptyView(fragment).setText(fragment.getResources().getString(R.string.common_no_search_result));
        } else {
            if (ResourceFragment.getSearchHeader(fragment) != null) {
                fragment.addSearchHeader();
            }
        }
    }

    @Override
    public void onStart() {
        if (fragment.isFinishing()) {
            return;
        }
        ResourceFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }
}
