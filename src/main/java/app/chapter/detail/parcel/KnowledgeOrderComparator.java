/*
 * Orders knowledge nodes by ascending indexorder; the stored Course2 plays no part in the
 * comparison.
 */
package app.chapter.detail.parcel;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;

import java.util.Comparator;

public class KnowledgeOrderComparator implements Comparator<Knowledge2> {
    public final Course2 course;

    public KnowledgeOrderComparator(Course2 clazzCourse) {
        this.course = clazzCourse;
    }

    @Override
    public int compare(Knowledge2 left, Knowledge2 right) {
        // Example: indexorder 3 against 5 gives -2, so the node with 3 sorts first.
        return left.indexorder - right.indexorder;
    }
}
