/*
 * Deferred task that passes the create-notice activity's context and its contacts input view to
 * ImageLoader.showSoftInput.
 */
package app.notice.ui;

import app.base.util.ImageLoader;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class ShowInputRunnable implements Runnable
{
    private final CreateNoticeActivity2 activity;

    public ShowInputRunnable(CreateNoticeActivity2 owner)
    {
        activity = owner;
    }

    @Override
    public void run(){
        ImageLoader.showSoftInput(activity.context, activity.contactsInputView);
    }
}
