package app.core.feature.common.manager;

import android.content.Context;

import com.elnoren.misavio.common.model.Course;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The courses the user has opened or been shown in this run, by course id.
 */
public class CourseManager {
    private static CourseManager instance;
    private final Map<String, Course> courses = new LinkedHashMap<>();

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

    /** The known courses, in the order they came. */
    public List<Course> getCourses() {
        return new ArrayList<>(courses.values());
    }
}
