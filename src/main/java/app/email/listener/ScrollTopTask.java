/*
 * Runnable that scrolls the scroll view of the email detail screen back to the top of its content.
 */
package app.email.listener;

import android.widget.ScrollView;

import com.elnoren.email.activity.EmailDetailActivity;

public class ScrollTopTask implements Runnable{

    private final EmailDetailActivity activity;

    public ScrollTopTask(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // fullScroll with FOCUS_UP jumps straight to the start of the content rather than by a
        // page.
        EmailDetailActivity.getScrollView(activity).fullScroll(
                ScrollView.FOCUS_UP);
    }
}
