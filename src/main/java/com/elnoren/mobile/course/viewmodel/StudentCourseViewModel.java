/*
 * Drives a student's course screen around the single Clazz held in the clazz field.
 * checkSignStatus maps the repository's cookie-state LiveData through CourseStatusMapper, and
 * loadClazzByState then chooses, by sign state, whether to fetch the course or the class. The
 * loaders create or receive a MediatorLiveData and attach an observer from app.course.observers
 * that is given this view model. The static helpers expose the clazz field and the private
 * fetchChapters and loadCourseDetail to those collaborators. Any method that reads clazz.id or
 * clazz.course needs clazz to have been set first.
 */
package com.elnoren.mobile.course.viewmodel;

import reader.epub.ui.Resource2;
import app.course.remote.CourseRepository;
import app.course.observers.CourseStatusMapper;
import app.course.observers.CourseDetailObserver;
import app.course.observers.ClazzObserver;
import app.course.observers.StudentSortRetryTask;
import app.course.observers.CourseChapterObserver;
import app.course.observers.SilentStringCallback;
import app.course.observers.SilentStringCallbackAlt;
import app.common.callback.ActionCallback;
import app.base.util.ToastUtils;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.course.bean.StudentInClazzResult;

public class StudentCourseViewModel extends AndroidViewModel {

    /**
     * Must be set before fetchChapters, loadCourseDetail, refreshCourse and the state 0, 1 and 2
     * branches of loadClazzByState, which dereference it; loadClazzByState also writes its
     * hasSign.
     */
    public Clazz clazz;

    public StudentCourseViewModel(@NonNull Application application) {
        super(application);
    }

    public static Clazz getClazz(StudentCourseViewModel model) {
        return model.clazz;
    }

    public static Clazz setClazz(StudentCourseViewModel model, Clazz clazz) {
        model.clazz = clazz;
        return clazz;
    }

    /**
     * The static wrappers reach the private fetchChapters and loadCourseDetail.
     */
    public static void fetchChapters(StudentCourseViewModel model, LifecycleOwner owner) {
        model.fetchChapters(owner);
    }

    public static void loadCourseDetail(StudentCourseViewModel model, MediatorLiveData result, LifecycleOwner owner) {
        model.loadCourseDetail(result, owner);
    }

    public void setClazz(Clazz clazz) {
        this.clazz = clazz;
    }

    public LiveData<Resource2<Boolean>> checkSignStatus(int courseId) {
        LiveData cookieState = CourseRepository.getInstance()
                .refreshCookieState(courseId);
        // Transformations.map runs CourseStatusMapper only while the returned LiveData has an
        // active observer.
        return Transformations.map(cookieState, new CourseStatusMapper(this));
    }

    /**
     * @param id             id
     * @param selfPuid       自己puid
     * @param owner          LifecycleOwner
     * @param actionCallback 状态回调
     */
    public LiveData<Resource2<StudentInClazzResult>> loadStudentsInClazz(String id, String selfPuid,
                                                                          LifecycleOwner owner, ActionCallback actionCallback) {
        return CourseRepository.getInstance().fetchStudentsInClazz(id, selfPuid, owner, actionCallback);
    }

    private void fetchChapters(LifecycleOwner owner) {
        // Passes null as the third argument and leaves the reply to SilentStringCallback.
        CourseRepository.getInstance().fetchNodeContentAsync(clazz.course.id, clazz.id, null,
                new SilentStringCallback(this), owner);
    }

    /**
     * 加载班级数据
     *
     * @param lifecycleOwner LifecycleOwner
     * @param actionCallback 状态回调
     * @return Clazz
     */
    public LiveData<Clazz> loadClazzByState(int courseSignState, String clazzId, LifecycleOwner lifecycleOwner, ActionCallback actionCallback) {
        LiveData<Clazz> clazzLiveData;
        // States 0 and 2 fetch the course by clazz.course.id. State 3 shows a toast and makes no
        // request. State 1 fetches by clazz.id and ignores the clazzId argument. Any other value
        // fetches by the clazzId argument.
        if (courseSignState == 2
                || courseSignState == 0) {
            clazzLiveData = loadCourseClazz(lifecycleOwner, actionCallback);
        } else if (courseSignState == 3) {
            ToastUtils.show(getApplication(), "连接服务器失败，请稍后重试!");
            // The LiveData is returned already holding null; setValue must run on the main thread.
            MutableLiveData<Clazz> mediatorLiveData = new MediatorLiveData<>();
            mediatorLiveData.setValue(null);
            return mediatorLiveData;
        } else if (courseSignState == 1) {
            // hasSign is written before the fetch starts, so observers see the new flag on the
            // first result.
            clazz.hasSign = false;
            clazzLiveData = loadClazzBySign(clazz.id, lifecycleOwner, actionCallback);
        } else {
            clazz.hasSign = true;
            clazzLiveData = loadClazzBySign(clazzId, lifecycleOwner, actionCallback);
        }
        return clazzLiveData;
    }

    private LiveData<Clazz> loadCourseClazz(LifecycleOwner owner, ActionCallback callback) {
        MediatorLiveData<Clazz> result = new MediatorLiveData<>();
        LiveData courseLiveData = CourseRepository.getInstance()
                .fetchCourse(clazz.course.id, owner, callback);
        // CourseDetailObserver is handed the result it reports into.
        result.addSource(courseLiveData, new CourseDetailObserver(this, result));
        return result;
    }

    private LiveData<Clazz> loadClazzBySign(String clazzId, LifecycleOwner owner, ActionCallback callback) {
        MediatorLiveData<Clazz> result = new MediatorLiveData<>();
        // 通过班级id拉取班级详情
        LiveData clazzLiveData = CourseRepository.getInstance()
                .fetchClazz(clazzId, owner, callback);
        // ClazzObserver also gets the lifecycle owner, besides the result.
        result.addSource(clazzLiveData, new ClazzObserver(this, result, owner));
        return result;
    }

    private void loadCourseDetail(MediatorLiveData<Clazz> result, LifecycleOwner owner) {
        // When the class has no course, the class itself is posted at once; postValue may be
        // called off the main thread.
        if (clazz.course == null) {
            result.postValue(clazz);
            return;
        }
        Course course = clazz.course;
        // Fetches knowledge nodes for the course's chapterList; StudentSortRetryTask gets the same
        // result and owner as this load.
        LiveData topicsLiveData = CourseRepository.getInstance()
                .fetchKnowledgeNodes(course.id, clazz.id, course.chapterList, owner,
                        new StudentSortRetryTask(this, result, owner));
        result.addSource(topicsLiveData, new CourseChapterObserver(this, result));
    }

    public void refreshCourse() {
        // Posts the course id, class id and the course's isMirror flag; the reply goes to
        // SilentStringCallbackAlt.
        CourseRepository.getInstance().postClazzIds(clazz.course.id, clazz.id, clazz.course.isMirror,
                new SilentStringCallbackAlt(this));
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
