/*
 * Background job that asks the shared ServerManager to load data for the home activity.
 */
package app.email.listener;

import com.elnoren.email.activity.EmailPullHomeActivity;

import app.email.manager.ServerManager;

public class HomeLoadTask implements Runnable{

    private final EmailPullHomeActivity activity;

    public HomeLoadTask(EmailPullHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ServerManager serverManager = ServerManager.getInstance();
        // The result of getContext is not used; load receives the activity itself.
        EmailPullHomeActivity.getContext(activity);
        serverManager.load(activity);
    }
}
