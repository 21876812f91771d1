package app.common.task;

import app.base.task.AsyncTaskListener;

/**
 * A task listener that ignores every step; subclasses override the steps they handle.
 */
public class AsyncTaskBase implements AsyncTaskListener {

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object result) {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }
}
