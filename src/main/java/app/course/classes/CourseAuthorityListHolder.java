/*
 * Callback for a list of CourseAuthority results; it adds no behaviour and only keeps the
 * CourseRepository it was created with.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.CourseAuthority;

import java.util.List;

import app.callback.AbstractCallback;

/**
 * 权限列表结果持有器
 *
 */
public class CourseAuthorityListHolder extends AbstractCallback<List<CourseAuthority>> {
    public final CourseRepository loader;

    public CourseAuthorityListHolder(CourseRepository loader) {
        super();
        this.loader = loader;
    }
}
