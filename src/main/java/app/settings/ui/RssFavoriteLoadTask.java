/*
 * Async task callbacks for loading favorites into RssFavoriteActivity. onPreExecute raises the
 * activity's loading flag, starts its loader and resets its favorites to a fresh list. Progress
 * updates go to the activity and hide its loading footer. onPostExecute decides whether to show
 * the empty state and then clears the loading flag.
 */
package app.settings.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.settings.RssFavoriteActivity;

import java.util.ArrayList;

import app.study.main.model.FavoriteResult;
import app.common.task.AsyncTaskBase;
import app.base.util.ToastUtils;

public class RssFavoriteLoadTask extends AsyncTaskBase {
    public final RssFavoriteActivity activity;

    public RssFavoriteLoadTask(RssFavoriteActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object obj) {
        RssFavoriteActivity.hideLoading(activity);
        FavoriteResult result = (FavoriteResult) obj;
        if (RssFavoriteActivity.getFavorites(activity).size() <= 0 || result.getTotal() <= RssFavoriteActivity.getLimit(activity)) {
            // The empty view and the toast appear only when the activity holds no favorites and
            // the result's count is zero or less.
            if (RssFavoriteActivity.getFavorites(activity).size() <= 0 && result.getCount() <= 0) {
                activity.findViewById(R.id.view_no_content).setVisibility(View.VISIBLE);
                ToastUtils.show(activity, com.fanzhou.R.string.message_no_favorite);
            }
        }
        // The footer is hidden on every outcome, not only on an empty result.
        RssFavoriteActivity.getLoadingView(activity).setVisibility(View.GONE);
        activity.loading = false;
    }

    @Override
    public void onPreExecute() {
        activity.loading = true;
        RssFavoriteActivity.getLoader(activity).load();
        activity.favorites = new ArrayList<>();
    }

    @Override
    public void onUpdateProgress(Object obj) {
        RssFavoriteActivity.updateProgress(activity, obj);
        RssFavoriteActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
}
