/*
 * Passes the course and chapters chosen in the course picker to the CourseChapterFragment held by
 * the owning ImportMenuListener, which imports them.
 */
package app.course.listener;

import app.misavio.listener.CourseKnowledgeHolder;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;

import java.util.ArrayList;

/**
 * 导入课程章节回调
 */

public class CourseKnowledgeCallback implements CourseKnowledgeHolder.KnowledgeSelectListener {
    public final ImportMenuListener owner;

    public CourseKnowledgeCallback(ImportMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onKnowledgeSelected(Course course, ArrayList<Knowledge> knowledges) {
        // A null course is sent as an empty id instead of being dereferenced.
        CourseChapterFragment.importCourseKnowledge(owner.owner, course == null ? "" : course.id, knowledges);
    }
}
