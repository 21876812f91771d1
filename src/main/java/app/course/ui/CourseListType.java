/*
 * Captures the generic List<Course> type so Gson can deserialize it despite erasure.
 */
package app.course.ui;

import com.elnoren.misavio.common.model.Course;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CourseListType extends TypeToken<List<Course>> {


}
