/*
 * Forwards the AsyncTask's UI-thread callbacks (pre-execute, progress and post-execute) to one
 * AsyncTaskListener. setListener and setCallback both write that same field, and when no listener
 * is set each callback does nothing.
 */
package com.fanzhou.task;

import android.os.AsyncTask;

import app.base.task.AsyncTaskListener;

/**
 * An AsyncTask that reports its steps to a listener.
 */
public abstract class MyAsyncTask<P, Pr, R> extends AsyncTask<P, Pr, R> {
    public AsyncTaskListener listener;

    public void setListener(AsyncTaskListener listener) {
        this.listener = listener;
    }

    public void setCallback(AsyncTaskListener listener) {
        this.listener = listener;
    }

    public AsyncTaskListener getListener() {
        return listener;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    public void onProgressUpdate(Pr... values) {
        if (listener != null) {
            // Only the first published value reaches the listener, and any later ones in the same
            // call are dropped.
            listener.onUpdateProgress(values[0]);
        }
    }

    @Override
    public void onPostExecute(R result) {
        if (listener != null) {
            listener.onPostExecute(result);
        }
    }
}
