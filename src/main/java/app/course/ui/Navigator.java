/*
 * Declares the navigation entry points that course screens call: factories returning fragments,
 * open methods that start screens from a Context or Activity plus identifiers, and queries
 * returning a status code, a permission check and an id. The interface has no behaviour of its
 * own; each implementation decides what every call does.
 */
package app.course.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.Lesson;
import com.elnoren.misavio.flower.ViewMoocPetal;

import java.util.ArrayList;
import java.util.List;

public interface Navigator {
    Fragment getFragment();

    Fragment getFragment(String id);

    Fragment getFragment(String id, int type, String extra);

    Fragment getSecondaryFragment(String id);

    void openChapter(Context context, String id, String name, String extra);

    void openCourse(Activity activity, String courseId);

    void openClazz(Activity activity, String courseId, String clazzId, int type, String name, String extra);

    /**
     * Differs from the six-argument openClazz only in its parameter list, so callers choose
     * between them by argument count and types.
     */
    void openClazz(Activity activity, String courseId, String clazzId, boolean flag);

    void openSettings(Context context);

    void openLesson(Context context, Lesson lesson);

    void openKnowledge(Context context, Course2 course, Knowledge2 knowledge);

    void openClazzDetail(Context context, Clazz clazz, boolean flag);

    void openCourseDetail(Context context, Course course, int type, String clazzId, String extra);

    void openKnowledgeDetail(Context context, Course course, Knowledge knowledge);

    void openHome(Activity activity);

    void openHome(Activity activity, int tab);

    void openHome(Activity activity, int tab, int type);

    void openUrl(Context context, String url);

    void openCourseTab(Context context, String courseId, int tab);

    void openCourseTab(Context context, String courseId, int tab, String extra);

    void openCourseTab(Context context, String courseId, int tab, String extra, int type);

    void openCourseTab(Context context, String courseId, int tab, String extra, Course course);

    void openClazzList(Context context, String courseId, String clazzId, int type, ArrayList<Clazz> clazzList);

    void openRecord(Context context, String courseId, String clazzId, long time);

    /**
     * Overloads with the same parameter count resolve by static type at compile time.
     * openCourseTab(a, "5", 1, "x") calls this Activity version when a is declared as Activity,
     * and the Context version above when it is declared as Context, even for the same object.
     */
    void openCourseTab(Activity activity, String courseId, int tab, String extra);

    void openGallery(Context context, List<String> images, int position);

    /**
     * This pairs in the same way with the Context overload that takes the same trailing int type.
     */
    void openCourseTab(Activity activity, String courseId, int tab, String extra, int type);

    void openPetal(ViewMoocPetal petal, String courseId, String clazzId, Activity activity);

    void openCourseSearch(Activity activity, String keyword);

    void openNotice(Context context, String id);

    void openOther(Activity activity, String id);

    void openLessonList(Context context, Lesson lesson);

    void openReview(Context context, String courseId);

    int getStatus(Context context, String courseId);

    boolean checkPermission(Context context);

    String getCurrentId(Context context);
}
