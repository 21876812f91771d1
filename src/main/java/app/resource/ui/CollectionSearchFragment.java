package app.resource.ui;

import android.os.Bundle;

/**
 * The course search over the user's collected courses: the course search's results, whose
 * deletes also drop the home page's shortcut and tell the other lists (ResourceDownloadCallback),
 * and whose tree changes ResourceTreeChangeListener follows. The tree names no opener.
 */
public class CollectionSearchFragment extends CourseGridFragment {

    public static CollectionSearchFragment newInstance(Bundle args) {
        CollectionSearchFragment fragment = new CollectionSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CourseResourceManager.ResourceListener treeListener() {
        return new ResourceTreeChangeListener(this);
    }

    @Override
    protected CourseResourceManager.ResourceCallback deleteCallback() {
        return new ResourceDownloadCallback(this);
    }
}
