/*
 * Swipe interceptor for ClassPPTActivity that returns true exactly when the activity's content
 * fragment reports it can go back.
 */
package app.misavio.listener;

import app.swipeback.SwipeInterceptor;

import com.elnoren.mobile.misavio.ui.ClassPPTActivity;

public class PptBackHandler implements SwipeInterceptor {

    public final ClassPPTActivity activity;

    public PptBackHandler(ClassPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept() {
        return ClassPPTActivity.getContentFragment(activity).canGoBack();
    }
}
