/*
 * Feeds course load results into a CourseGridFragment. onStart shows the loading view.
 * onCoursesLoaded hides it, replaces the fragment's displayed list, notifies the adapter, rebuilds
 * the root resource tree from the loaded resources, and then switches between the empty view and
 * the search header. Both callbacks return early once the fragment is finishing, and both reach
 * the fragment's list and views through its static accessors.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

public class CourseResourceCallback implements CourseResourceManager.ListListener {
    public final CourseGridFragment fragment;

    public CourseResourceCallback(CourseGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoursesLoaded(List<Resource> resources) {
        if (fragment.isFinishing()) {
            return;
        }

        CourseGridFragment.getLoadingView(fragment).setVisibility(View.GONE);
        // Clearing first makes each load replace the displayed rows instead of appending them to
        // the previous result.
        CourseGridFragment.getResourceList(fragment).clear();
        // in display mode MODE_CHOOSE the loaded list is reordered before it is shown
        if (CourseGridFragment.getDisplayMode(fragment) == MainCourseFragment.MODE_CHOOSE) {
            // Sorting works on a copy, so the list passed to attachChildren below stays in load
            // order.
            final List<Resource> resourceList = new ArrayList<>();
            resourceList.addAll(resources);
            List<Resource> sortedResourceList = CourseGridFragment.sortByTopsign(fragment, resourceList);
            CourseGridFragment.getResourceList(fragment).addAll(sortedResourceList);
        } else {
            CourseGridFragment.getResourceList(fragment).addAll(resources);
        }
        CourseGridFragment.getAdapter(fragment).notifyDataSetChanged();
        // A new root is built on every load and given the unsorted resources, so the tree is
        // rebuilt from scratch rather than merged with the last one, whatever the display mode.
        Resource rootResource = CourseResourceManager.createRootResource();
        CourseResourceManager.attachChildren(rootResource, resources);
        CourseGridFragment.setRootResource(fragment, rootResource);

        // Emptiness is checked on the displayed list after it is refilled. An empty result shows
        // the shared no-search-result text, and a non-empty one adds the search header only when
        // the fragment already holds one.
        if (CourseGridFragment.getResourceList(fragment).isEmpty()) {
            CourseGridFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
            CourseGridFragment.getEmptyView(fragment).setText(fragment.getResources().getString(R.string.common_no_search_result));
        } else {
            CourseGridFragment.getEmptyView(fragment).setVisibility(View.GONE);
            if (CourseGridFragment.getSearchHeader(fragment) != null) {
                fragment.addSearchHeader();
            }
        }
    }

    @Override
    public void onStart() {
        if (fragment.isFinishing()) {
            return;
        }

        CourseGridFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }

}
