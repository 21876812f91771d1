package app.core.feature.common.manager;

import android.content.Context;

import com.elnoren.misavio.common.model.Course;

import java.util.HashMap;
import java.util.Map;

/**
 * The courses the user has opened in this run, by course id.
 */
public class CourseManager {
    private static CourseManager instance;
    private final Map<String, Course> courses = new HashMap<>();

    public static synchronized CourseManager getInstance(Context context) {
        if (instance == null) {
            instance = new CourseManager();
        }
        return instance;
    }

    public void saveCourse(Course course) {
        if (course != null && course.id != null) {
            courses.put(course.id, course);
        }
    }

    public Course findCourse(String courseId) {
        return courseId == null ? null : courses.get(courseId);
    }
}
