/*
 * Swipe interceptor that returns true only while the activity's web view exists and has history to
 * go back to.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.StudentResourceActivity;

import app.swipeback.SwipeInterceptor;

public class TeacherCourseBackListener implements SwipeInterceptor {

    public final StudentResourceActivity activity;

    public TeacherCourseBackListener(StudentResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept() {
        // The null check comes first, so before the web view is set canGoBack is never called and
        // the result is false.
        return StudentResourceActivity.getWebView(activity) != null
                && StudentResourceActivity.getWebView(activity).canGoBack();
    }
}
