/*
 * Exercises StudentCourseViewModel and CourseRepository directly, observing each returned LiveData
 * forever and reading its last value. The tests cover class membership for a student, the class
 * loaded by state with its course and chapter statuses, the half-hour limit on the sign cookie
 * check, and the repository's fallback to classes stored by an earlier load. Each model is built
 * for class 7701 of course c1. A FragmentActivity is created only to pass as the owner argument
 * the loaders take. Server state is edited between calls to drive the different answers.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.mobile.course.bean.StudentInClazzResult;
import com.elnoren.mobile.course.viewmodel.StudentCourseViewModel;
import com.fanzhou.loader.Result;

import app.course.classes.CourseRepository;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import reader.epub.ui.Resource2;

/**
 * The data of a student's course home, as its screen asks for it: the class the student is in,
 * the class with its course and chapters, the sign-in cookie.
 */
public class StudentCourseDataTest extends AccountTestSupport {

    /**
     * observeForever needs no lifecycle owner, so values arrive without an active screen; the
     * observer is never removed, so the LiveData stays observed for the rest of the test.
     */
    private static <T> AtomicReference<T> watch(LiveData<T> data) {
        AtomicReference<T> last = new AtomicReference<>();
        data.observeForever(last::set);
        return last;
    }

    /**
     * The model gets a Clazz carrying only its id and a course with id c1; every test here uses
     * course c1.
     */
    private static StudentCourseViewModel model(String clazzId) {
        StudentCourseViewModel model = new StudentCourseViewModel(RuntimeEnvironment.getApplication());
        Clazz clazz = new Clazz();
        clazz.id = clazzId;
        clazz.course = new Course();
        clazz.course.id = "c1";
        model.setClazz(clazz);
        return model;
    }

    @Test
    public void studentSeesTheClassAndItsChapters() throws Exception {
        signIn("student01", "study2024");
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudentCourseViewModel model = model("7701");

        // whetherStudentInClazz comes back as 1 for student01 in class 7701 and, further down, as
        // 2 for the call with 7702.
        AtomicReference<Resource2<StudentInClazzResult>> member = watch(model.loadStudentsInClazz("c1", "", owner, null));
        assertTrue(waitFor(() -> member.get() != null && member.get().isSuccess()));
        assertEquals(1, member.get().data.getWhetherStudentInClazz());
        assertEquals("7701", member.get().data.getClazzid());

        // Chapter 1 has tasks left undone.
        synchronized (server.StandInServer.class) {
            // Raising n1's unfinishcount to 2 in the server's job data is what the first chapter's
            // jobUnfinishedCount is then checked against.
            server.StandInServer.state().getAsJsonObject("course").getAsJsonObject("jobs").getAsJsonObject("n1").addProperty("unfinishcount", 2);
        }
        // State 1 yields the class with its first chapter OPEN and its third LOCK.
        AtomicReference<Clazz> loaded = watch(model.loadClazzByState(1, null, owner, null));
        assertTrue(waitFor(() -> loaded.get() != null));
        Clazz clazz = loaded.get();
        assertEquals("化学一班", clazz.name);
        assertEquals("有机化学", clazz.course.name);
        assertEquals(KnowledgeShowStatus.OPEN, clazz.course.chapterList.get(0).showStatus);
        assertEquals(2, clazz.course.chapterList.get(0).jobUnfinishedCount);
        assertEquals(KnowledgeShowStatus.LOCK, clazz.course.chapterList.get(2).showStatus);
    }

    @Test
    public void closedClassesAndLostConnectionsShowNoChapters() throws Exception {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudentCourseViewModel model = model("7701");
        // State 4 with class 7703 comes back with its chapters marked CAN_NOT_LOOK.
        AtomicReference<Clazz> closed = watch(model.loadClazzByState(4, "7703", owner, null));
        assertTrue(waitFor(() -> closed.get() != null));
        assertEquals(KnowledgeShowStatus.CAN_NOT_LOOK, closed.get().course.chapterList.get(0).showStatus);

        // For state 3 with class 7701 no value is set when checked, and the connection-failure
        // toast is shown instead.
        AtomicReference<Clazz> none = watch(model.loadClazzByState(3, "7701", owner, null));
        assertNull(none.get());
        assertEquals("连接服务器失败，请稍后重试!", ShadowToast.getTextOfLatestToast());

        // Another student: not in the class.
        AtomicReference<Resource2<StudentInClazzResult>> member = watch(model.loadStudentsInClazz("c1", "7702", owner, null));
        assertTrue(waitFor(() -> member.get() != null && member.get().isSuccess()));
        assertEquals(2, member.get().data.getWhetherStudentInClazz());
    }

    @Test
    public void signCookieIsCheckedAtMostEveryHalfHour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StudentCourseViewModel model = model("7701");
        AtomicReference<Resource2<Boolean>> signed = watch(model.checkSignStatus(0));
        assertTrue(waitFor(() -> signed.get() != null && !signed.get().isLoading()));
        assertTrue(signed.get().data);
        // A successful check records its time under last_update_cookie in the course preferences.
        long checked = app.getSharedPreferences("course", Context.MODE_PRIVATE).getLong("last_update_cookie", 0);
        assertTrue(checked > 0);

        // Within the half hour no request is made, even when the cookie went bad meanwhile.
        server.StandInServer.state().getAsJsonObject("course").addProperty("cookieValid", false);
        // There is no waitFor here: the value must already be set, because within the interval the
        // model answers without a request.
        AtomicReference<Resource2<Boolean>> again = watch(model.checkSignStatus(0));
        assertTrue(again.get().data);

        // Past it, the passport says no.
        app.getSharedPreferences("course", Context.MODE_PRIVATE).edit().putLong("last_update_cookie", checked - 31 * 60 * 1000).commit();
        AtomicReference<Resource2<Boolean>> late = watch(model.checkSignStatus(1));
        assertTrue(waitFor(() -> late.get() != null && !late.get().isLoading()));
        assertFalse(late.get().data);
    }

    @Test
    public void courseHomeChecksTheCookieThenFallsBackToStoredClasses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The instance field is reset so getInstance builds a new repository for this test.
        CourseRepository.instance = null;
        CourseRepository repository = CourseRepository.getInstance(app);
        Course course = new Course();
        course.id = "c1";
        AtomicReference<Result<Course>> home = watch(repository.loadCourse(course, owner));
        assertTrue(waitFor(() -> home.get() != null));
        // Status 1 is the successful result, both here and for the stored-classes fallback below.
        assertEquals(1, home.get().getStatus());
        assertEquals("有机化学", home.get().getData().name);

        AtomicReference<Result<Course>> classes = watch(repository.loadClassInfo(course, owner));
        assertTrue(waitFor(() -> classes.get() != null));
        assertEquals(3, classes.get().getData().clazzList.size());

        // The server no longer answers for the course: the classes stored last time come.
        server.StandInServer.state().getAsJsonObject("course").getAsJsonArray("courses").remove(0);
        Course again = new Course();
        again.id = "c1";
        AtomicReference<Result<Course>> stored = watch(repository.loadClassInfo(again, owner));
        assertTrue(waitFor(() -> stored.get() != null));
        assertEquals(1, stored.get().getStatus());
        assertEquals("化学二班", stored.get().getData().clazzList.get(1).name);
    }
}
