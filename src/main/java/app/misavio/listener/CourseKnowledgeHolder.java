/*
 * Process-wide holder for a single knowledge selection callback, reached through a shared
 * instance. Code that picks a course and its knowledge items can report them to whichever listener
 * was set last.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;

import java.util.ArrayList;

public class CourseKnowledgeHolder {
    public interface KnowledgeSelectListener {
        void onKnowledgeSelected(Course course, ArrayList<Knowledge> knowledges);
    }

    /**
     * Created eagerly, so the null checks in getInstance matter only if this public field is later
     * set to null.
     */
    public static CourseKnowledgeHolder instance = new CourseKnowledgeHolder();

    public static synchronized CourseKnowledgeHolder getInstance() {
        if (null == instance) {
            synchronized (CourseKnowledgeHolder.class) {
                if (null == instance) {
                    instance = new CourseKnowledgeHolder();
                }
            }
        }
        return instance;
    }

    public KnowledgeSelectListener listener;

    public KnowledgeSelectListener getListener() {
        return listener;
    }

    public void setListener(KnowledgeSelectListener listener) {
        this.listener = listener;
    }
}
