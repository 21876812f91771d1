package com.android.common;

import android.os.AsyncTask;

import app.base.BaseFragment;

/**
 * A fragment that loads its data off the main thread: doInBackground runs on a worker, and
 * loadSuccess gets its result on the main thread while the fragment is still added.
 */
public abstract class BaseHttpLoadFragment<Params, Result> extends BaseFragment {

    public abstract Result doInBackground();

    public abstract void loadSuccess(Result result);

    public void load() {
        new AsyncTask<Void, Void, Result>() {
            @Override
            protected Result doInBackground(Void... voids) {
                return BaseHttpLoadFragment.this.doInBackground();
            }

            @Override
            protected void onPostExecute(Result result) {
                if (isAdded()) {
                    loadSuccess(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
