package app.base.task;

/**
 * What a task reports to its caller: before it starts, its progress, and its result.
 */
public interface AsyncTaskListener {
    void onPreExecute();

    void onPostExecute(Object result);

    void onUpdateProgress(Object progress);
}
