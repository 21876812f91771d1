package com.android.common;

import android.os.AsyncTask;
import android.view.View;

import app.base.BaseFragment;

/**
 * A fragment that loads its data off the main thread: doInBackground runs on a worker, and
 * loadSuccess gets its result on the main thread while the fragment is still added. A subclass
 * that sets loadingView sees it while a load runs.
 */
public abstract class BaseHttpLoadFragment<Params, Result> extends BaseFragment {

    public LoadingView loadingView;

    public abstract Result doInBackground();

    public abstract void loadSuccess(Result result);

    public void load() {
        load(true);
    }

    /** A load without the loading view (a quiet refresh) still marks it as loading. */
    public void load(boolean showLoading) {
        if (loadingView != null) {
            loadingView.setLoading(true);
            loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        }
        new AsyncTask<Void, Void, Result>() {
            @Override
            protected Result doInBackground(Void... voids) {
                return BaseHttpLoadFragment.this.doInBackground();
            }

            @Override
            protected void onPostExecute(Result result) {
                if (loadingView != null) {
                    loadingView.setLoading(false);
                }
                if (isAdded()) {
                    loadSuccess(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
