/*
 * Opens course screens for the rest of the app as one shared Navigator. Chapter openers build a
 * ChapterDetailActivity intent through chapter(); the role comes either from the course bean or
 * from the type of the calling screen, and the class either from the bean or from CourseHolder.
 * Web openers delegate to WebViewLauncher. Any opener this navigator has no screen for throws
 * UnsupportedOperationException through unnamed(), so callers must avoid those calls.
 */
package app.course.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;
import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeActivity;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.Lesson;
import com.elnoren.misavio.flower.ViewMoocPetal;
import com.elnoren.mobile.MainTabActivity;

import java.util.ArrayList;
import java.util.List;

import app.course.helper.data.CourseHolder;
import app.course.list.RoleFragment;

/**
 * The course part's Navigator: the chapter lists open a chapter in the chapter reader through it
 * (the teacher's chapter screens as the teacher, else as a student, in the class kept in
 * CourseHolder). It also gives the course tab's page, the main screen, a class's home and web
 * pages. The openers that the tree names no screen or data for refuse.
 */
public class CourseNavigator implements Navigator {
    /**
     * Has no fields, so every caller shares the same behaviour through this one instance.
     */
    private static final CourseNavigator INSTANCE = new CourseNavigator();

    public static CourseNavigator getInstance() {
        return INSTANCE;
    }

    /**
     * Every chapter screen is started with these five extras; clazzId may be null when no class is
     * known.
     */
    private static Intent chapter(Context context, String role, String courseId, String clazzId, String knowledgeId, int layer) {
        return new Intent(context, ChapterDetailActivity.class)
                .putExtra(ChapterDetailActivity.EXTRA_ROLE, role)
                .putExtra(ChapterDetailActivity.EXTRA_COURSE_ID, courseId)
                .putExtra(ChapterDetailActivity.EXTRA_CLAZZ_ID, clazzId)
                .putExtra(ChapterDetailActivity.EXTRA_KNOWLEDGE_ID, knowledgeId)
                .putExtra(ChapterDetailActivity.EXTRA_LAYER, layer);
    }

    /**
     * Builds the exception but does not throw it; each caller throws it, which lets methods with a
     * return value compile without returning one. Example message: "openCourse: the program names
     * no screen for it".
     */
    private static UnsupportedOperationException unnamed(String opener) {
        return new UnsupportedOperationException(opener + ": the program names no screen for it");
    }

    @Override
    public void openKnowledge(Context context, Course2 course, Knowledge2 knowledge) {
        // A course role of 1 opens the chapter as teacher and any other value as student; a course
        // with no class sends a null class id.
        context.startActivity(chapter(context, course.role == 1 ? "teacher" : "student", course.id,
                course.clazz == null ? null : course.clazz.id, knowledge.id, knowledge.layer));
    }

    @Override
    public void openKnowledgeDetail(Context context, Course course, Knowledge knowledge) {
        // The role comes from the calling screen: only CourseKnowledgeActivity opens as teacher.
        // The class is taken from the shared CourseHolder.clazz, not from the course, so it is
        // whatever class was last stored there, or null.
        context.startActivity(chapter(context, context instanceof CourseKnowledgeActivity ? "teacher" : "student",
                course.id, CourseHolder.clazz == null ? null : CourseHolder.clazz.id, knowledge.id, knowledge.layer));
    }

    @Override
    public Fragment getFragment() {
        // A new RoleFragment is made on each call.
        return RoleFragment.newInstance();
    }

    @Override
    public void openUrl(Context context, String url) {
        // Opens the URL with an empty title and toolbar style 0.
        WebViewLauncher.getInstance().open(context, "", 0, url);
    }

    @Override
    public void openLesson(Context context, Lesson lesson) {
        // The lesson's own title heads the page.
        WebViewLauncher.getInstance().open(context, lesson.title, 0, lesson.url);
    }

    @Override
    public void openHome(Activity activity) {
        // No intent flags are set, so the main screen goes on top of the caller's task.
        activity.startActivity(new Intent(activity, MainTabActivity.class));
    }

    @Override
    public void openClazzDetail(Context context, Clazz clazz, boolean flag) {
        // The class goes as a Parcelable under "clazz" and its comeFrom value under "from"; flag
        // is not read.
        context.startActivity(new Intent(context, StudentCourseActivity.class)
                .putExtra("clazz", (Parcelable) clazz).putExtra("from", clazz.comeFrom));
    }

    @Override
    public Fragment getFragment(String id) {
        // Every override from here to the end of the class throws, whatever its arguments are.
        throw unnamed("getFragment");
    }

    @Override
    public Fragment getFragment(String id, int type, String extra) {
        throw unnamed("getFragment");
    }

    @Override
    public Fragment getSecondaryFragment(String id) {
        throw unnamed("getSecondaryFragment");
    }

    @Override
    public void openChapter(Context context, String id, String name, String extra) {
        throw unnamed("openChapter");
    }

    @Override
    public void openCourse(Activity activity, String courseId) {
        throw unnamed("openCourse");
    }

    @Override
    public void openClazz(Activity activity, String courseId, String clazzId, int type, String name, String extra) {
        throw unnamed("openClazz");
    }

    @Override
    public void openClazz(Activity activity, String courseId, String clazzId, boolean flag) {
        // The boolean overload of openClazz refuses in the same way as the one with a type and a
        // name.
        throw unnamed("openClazz");
    }

    @Override
    public void openSettings(Context context) {
        throw unnamed("openSettings");
    }

    @Override
    public void openCourseDetail(Context context, Course course, int type, String clazzId, String extra) {
        throw unnamed("openCourseDetail");
    }

    @Override
    public void openHome(Activity activity, int tab) {
        throw unnamed("openHome");
    }

    @Override
    public void openHome(Activity activity, int tab, int type) {
        throw unnamed("openHome");
    }

    @Override
    public void openCourseTab(Context context, String courseId, int tab) {
        throw unnamed("openCourseTab");
    }

    @Override
    public void openCourseTab(Context context, String courseId, int tab, String extra) {
        throw unnamed("openCourseTab");
    }

    @Override
    public void openCourseTab(Context context, String courseId, int tab, String extra, int type) {
        throw unnamed("openCourseTab");
    }

    @Override
    public void openCourseTab(Context context, String courseId, int tab, String extra, Course course) {
        throw unnamed("openCourseTab");
    }

    @Override
    public void openClazzList(Context context, String courseId, String clazzId, int type, ArrayList<Clazz> clazzList) {
        throw unnamed("openClazzList");
    }

    @Override
    public void openRecord(Context context, String courseId, String clazzId, long time) {
        throw unnamed("openRecord");
    }

    @Override
    public void openCourseTab(Activity activity, String courseId, int tab, String extra) {
        // The Activity overloads of openCourseTab refuse just like the Context ones.
        throw unnamed("openCourseTab");
    }

    @Override
    public void openGallery(Context context, List<String> images, int position) {
        throw unnamed("openGallery");
    }

    @Override
    public void openCourseTab(Activity activity, String courseId, int tab, String extra, int type) {
        throw unnamed("openCourseTab");
    }

    @Override
    public void openPetal(ViewMoocPetal petal, String courseId, String clazzId, Activity activity) {
        throw unnamed("openPetal");
    }

    @Override
    public void openCourseSearch(Activity activity, String keyword) {
        throw unnamed("openCourseSearch");
    }

    @Override
    public void openNotice(Context context, String id) {
        throw unnamed("openNotice");
    }

    @Override
    public void openOther(Activity activity, String id) {
        throw unnamed("openOther");
    }

    @Override
    public void openLessonList(Context context, Lesson lesson) {
        throw unnamed("openLessonList");
    }

    @Override
    public void openReview(Context context, String courseId) {
        throw unnamed("openReview");
    }

    @Override
    public int getStatus(Context context, String courseId) {
        // Queries throw as well instead of returning a value, so callers cannot get a status from
        // this navigator.
        throw unnamed("getStatus");
    }

    @Override
    public boolean checkPermission(Context context) {
        throw unnamed("checkPermission");
    }

    @Override
    public String getCurrentId(Context context) {
        // Like getStatus and checkPermission, this gives no value and always throws.
        throw unnamed("getCurrentId");
    }
}
