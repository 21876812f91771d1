/*
 * Background job that fetches the top contacts from the shared session manager, stores them on the
 * recipient picker, then posts a message to the picker's handler.
 */
package app.email.listener;

import com.elnoren.email.activity.RecipientSelectActivity;

import app.email.data.SessionManager;

public class RecipientLoadTask implements Runnable{

    private final RecipientSelectActivity activity;

    public RecipientLoadTask(RecipientSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RecipientSelectActivity.setContacts(activity, SessionManager.getInstance().getTopContacts());
        // The message carries no what code or arguments; its arrival tells the handler that the
        // contacts are set, which is why setContacts runs first.
        RecipientSelectActivity.getHandler(activity).obtainMessage().sendToTarget();
    }
}
