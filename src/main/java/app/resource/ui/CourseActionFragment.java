/*
 * Hosts a ResourceBrowserFragment as a child inside a plain FrameLayout and forwards back
 * handling, rename, remove, topsign and move requests to it. The frame gets a generated id that is
 * saved and restored. After recreation, the child that the child FragmentManager restores is found
 * again under that same id instead of being added a second time.
 */
package app.resource.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.RvResCourseAdapterNew;

import app.base.BaseFragment;

/**
 * The "my courses" screen as the course entry opens it: it shows the course list with the
 * arguments it was given (toolBar, mode) and hands the back key to it.
 */
public class CourseActionFragment extends BaseFragment {
    private static final String KEY_FRAME_ID = "course_frame_id";

    private MainCourseFragment courseFragment;
    private int frameId = View.NO_ID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getContext());
        // A restored id must be reused: the child fragment manager reattaches the restored child
        // to a container with its old id, and a fresh id would leave it with no container.
        frame.setId(savedInstanceState != null && savedInstanceState.containsKey(KEY_FRAME_ID)
                ? savedInstanceState.getInt(KEY_FRAME_ID) : View.generateViewId());
        frameId = frame.getId();
        // Only a first creation adds the child; on restore the manager already holds it, so it is
        // looked up by the frame id.
        if (savedInstanceState == null) {
            courseFragment = new ResourceBrowserFragment();
            courseFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(frame.getId(), courseFragment).commit();
        } else {
            courseFragment = (MainCourseFragment) getChildFragmentManager().findFragmentById(frame.getId());
        }
        return frame;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // NO_ID means onCreateView has not run, so there is no frame id to save.
        if (frameId != View.NO_ID) {
            outState.putInt(KEY_FRAME_ID, frameId);
        }
    }

    @Override
    public boolean canGoBack() {
        // Both back methods return false while there is no child.
        return courseFragment != null && courseFragment.canGoBack();
    }

    @Override
    public boolean onBackPressed() {
        return courseFragment != null && courseFragment.onBackPressed();
    }

    /** The swipe actions of the course list's rows (CourseMenuItemClickListener) run on the list. */
    public static RvResCourseAdapterNew getAdapter(CourseActionFragment fragment) {
        return ResourceFragment.getAdapter(fragment.courseFragment);
    }

    public static ResourceFragment getOperator(CourseActionFragment fragment) {
        return fragment.courseFragment;
    }

    /**
     * The forwarders below need onCreateView to have run first; before that courseFragment is
     * null.
     */
    public void renameFolder(Resource folder) {
        courseFragment.renameFolder(folder);
    }

    public void removeResource(Resource resource) {
        courseFragment.removeResource(resource);
    }

    public void toggleTopsign(Resource resource) {
        courseFragment.toggleTopsign(resource);
    }

    public void moveResource(Resource resource) {
        courseFragment.moveResource(resource);
    }
}
