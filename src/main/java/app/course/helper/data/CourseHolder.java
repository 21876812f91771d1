package app.course.helper.data;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

/**
 * The course and class whose chapters the chapter list shows; its opener sets them.
 */
public class CourseHolder {
    public static Course course;
    public static Clazz clazz;
}
