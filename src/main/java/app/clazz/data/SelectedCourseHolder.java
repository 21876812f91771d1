package app.clazz.data;

import com.elnoren.misavio.common.model.Course;

/**
 * The course whose classes the class picker shows, set before the picker opens.
 */
public class SelectedCourseHolder {
    public static Course course;
}
