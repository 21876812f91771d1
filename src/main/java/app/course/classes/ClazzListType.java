package app.course.classes;

import com.elnoren.misavio.common.model.Clazz;

import java.util.List;

import a.p.a.c.a_2;

/**
 * Parameterised with List<Clazz>. The repository field is only stored here.
 */
public class ClazzListType extends a_2<List<Clazz>> {

    public final CourseDataSource repository;

    public ClazzListType(CourseDataSource repository) {
        this.repository = repository;
    }
}
