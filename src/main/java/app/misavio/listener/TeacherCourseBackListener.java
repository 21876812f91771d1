package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseActivity;

import app.swipeback.SwipeInterceptor;

/**
 * Swipe back is intercepted only while a web view exists and has pages to go back to.
 */
public class TeacherCourseBackListener implements SwipeInterceptor {

    public final TeacherCourseActivity activity;

    public TeacherCourseBackListener(TeacherCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept() {
        return TeacherCourseActivity.getWebView(activity) != null
                && TeacherCourseActivity.getWebView(activity).canGoBack();
    }
}
