/*
 * Intercepts the swipe-back gesture while the activity's web view exists and has history to go
 * back to. With no web view or no history, it returns false.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.StudentResourceActivity;

import app.swipeback.SwipeInterceptor;

public class StudentResourceBackListener implements SwipeInterceptor {

    public final StudentResourceActivity activity;

    public StudentResourceBackListener(StudentResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept() {
        return StudentResourceActivity.getWebView(activity) != null && StudentResourceActivity.getWebView(activity)
                .canGoBack();
    }
}
