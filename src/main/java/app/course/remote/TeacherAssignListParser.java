/*
 * Holds a CourseRepository2 reference for an AbstractCallback over
 * TeacherAssignClazz.TeacherDetail lists; any callback behaviour is inherited from
 * AbstractCallback.
 */
package app.course.remote;

import com.elnoren.mobile.course.bean.TeacherAssignClazz;

import java.util.List;

import app.callback.AbstractCallback;

public class TeacherAssignListParser extends AbstractCallback<List<TeacherAssignClazz.TeacherDetail>> {

    public final CourseRepository2 teacherAssignSource;

    public TeacherAssignListParser(CourseRepository2 teacherAssignSource) {
        this.teacherAssignSource = teacherAssignSource;
    }


}
