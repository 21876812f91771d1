package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a CourseListFragment's list when course resources arrive. Each callback does nothing once
 * the fragment is finishing, so views are never touched after teardown.
 */
public class FolderResourceCallback implements CourseResourceManager.ListListener {
    public final CourseListFragment fragment;

    public FolderResourceCallback(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoursesLoaded(List<Resource> resources) {
        if (fragment.isFinishing()) {
            return;
        }

        CourseListFragment.getLoadingView(fragment).setVisibility(View.GONE);
        // Cleared first so that a repeated load replaces the shown items instead of appending to
        // them.
        CourseListFragment.getResourceList(fragment).clear();
        // in display mode 26929 the loaded list is reordered before it is shown
        if (CourseListFragment.getDisplayMode(fragment) == 26929) {
            // Sorting works on a copy, so the incoming list keeps its load order for the tree
            // built below.
            final List<Resource> resourceList = new ArrayList<>();
            resourceList.addAll(resources);
            List<Resource> sortedResourceList = CourseListFragment.sortByTopsign(fragment, resourceList);
            CourseListFragment.getResourceList(fragment).addAll(sortedResourceList);
        } else {
            CourseListFragment.getResourceList(fragment).addAll(resources);
        }
        CourseListFragment.getAdapter(fragment).notifyDataSetChanged();
        Resource rootResource = CourseResourceManager.createRootResource();
        // The tree is built from the unsorted input, not from the displayed list.
        CourseResourceManager.buildResourceTree(rootResource, resources);
        CourseListFragment.setRootResource(fragment, rootResource);

        // An empty result shows the no-result text. The search header is added only when items
        // exist and a header is set.
        if (CourseListFragment.getResourceList(fragment).isEmpty()) {
            CourseListFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
            CourseListFragment.getEmptyView(fragment).setText(fragment.getResources().getString(R.string.common_no_search_result));
        } else {
            if (CourseListFragment.getSearchHeader(fragment) != null) {
                fragment.addSearchHeader();
            }
        }
    }

    @Override
    public void onStart() {
        if (fragment.isFinishing()) {
            return;
        }
        CourseListFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }
}
