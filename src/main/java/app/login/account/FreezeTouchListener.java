/*
 * Lets a scrollable input box keep vertical drags for itself rather than the parent taking them,
 * and always returns false so the view still handles the touch normally.
 */
package app.login.account;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.FreezePersonActivity;

public class FreezeTouchListener implements View.OnTouchListener {
    public final FreezePersonActivity activity;

    public FreezeTouchListener(FreezePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //输入框可滚动时由其自身处理滑动，抬起后恢复父布局拦截
        if (v.getId() == R.id.etInputText &&
                FreezePersonActivity.canVerticalScroll(activity, FreezePersonActivity.getInputView(activity))) {
            // Requested on each touch event while the box can scroll, not only on the first press.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // On lift the flag is set and then cleared again, so the parent intercepts touches
            // again for the next gesture.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}
