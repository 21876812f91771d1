/*
 * Gson type token for a list of Clazz. parseClassInfo uses its type to deserialize the
 * "clazz.data" JSON.
 */
package app.course.classes;

import com.elnoren.misavio.common.model.Clazz;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class ClazzListType extends TypeToken<List<Clazz>> {

    public final CourseRepository repository;

    public ClazzListType(CourseRepository repository) {
        this.repository = repository;
    }
}
