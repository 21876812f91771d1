/*
 * Deferred task that hands the editor activity's currently focused view, possibly null if nothing
 * has focus, to InputMethodHelper.toggleKeyboard.
 */
package app.notice.ui;

import app.protect.input.InputMethodHelper;

import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

public class HideKeyboardRunnable implements Runnable
{
    private final CreateNoticeEditorActivity activity;

    public HideKeyboardRunnable(CreateNoticeEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run(){
        InputMethodHelper.toggleKeyboard(activity.getCurrentFocus());
    }
}
