/*
 * Click handler that opens one course from a resource-topic list. It captures the fragment, a name
 * and the course when built, and on click hands them, with the fragment's current course data, to
 * the fragment's static opener.
 */
package app.group.listeners;

import android.view.View;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

public class CourseTopicClickListener implements View.OnClickListener {
    public final ResourceTopicListFragment fragment;
    public final String name;
    public final Course course;

    public CourseTopicClickListener(ResourceTopicListFragment fragment, String name, Course course) {
        this.fragment = fragment;
        this.name = name;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        // The course data is fetched at click time rather than captured, so it reflects whatever
        // the fragment holds when the user taps.
        ResourceTopicListFragment.openCourse(fragment, name, ResourceTopicListFragment.getCourseData(fragment), course);
    }
}
