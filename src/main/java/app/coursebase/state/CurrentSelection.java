package app.coursebase.state;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

/**
 * The course and class that the class list opened last.
 */
public class CurrentSelection {
    public static Course currentCourse;
    public static Clazz currentClazz;
}
