package app.resource.ui;

import app.base.BaseFragment;

/**
 * The course list (the course part's screen), opened with the toolbar and mode arguments.
 */
public class CourseActionFragment extends BaseFragment {
}
