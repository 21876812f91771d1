/*
 * Callback typed for a list of Clazz that only keeps a CourseRepository reference and adds no
 * behavior of its own.
 */
package app.course.remote;

import app.course.classes.CourseRepository;

import com.elnoren.misavio.common.model.Clazz;

import java.util.List;

import app.callback.AbstractCallback;

public class ClassListCallback extends AbstractCallback<List<Clazz>> {

    public final CourseRepository repo;

    public ClassListCallback(CourseRepository repo) {
        this.repo = repo;
    }


}
