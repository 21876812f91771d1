/*
 * Posted to give the supplied EditText input focus when it runs. The owner reference is kept but
 * not read.
 */
package app.notice.ui;

import android.widget.EditText;

public class FocusEditTextRunnable implements Runnable {

    public final NoticeBodyListener owner;
    public final EditText editText;

    public FocusEditTextRunnable(NoticeBodyListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocus();
    }
}
