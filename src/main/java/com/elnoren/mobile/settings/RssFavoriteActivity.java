/*
 * Loads up to LIMIT favourites for the signed-in account with a FavoriteListTask and shows them in
 * a plain text list. A loading view shows while they load. The task reports back through
 * RssFavoriteLoadTask, which can reach this screen's state through the static helpers. Each
 * favourite handed to updateProgress is appended both to the public favorites list and to the
 * adapter.
 */
package com.elnoren.mobile.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import a.f.n.base.BaseProtectionActivity;
import app.common.util.ContextTask;
import app.settings.ui.RssFavoriteLoadTask;
import app.settings.ui.RssFavoriteTask;
import app.settings.ui.FavoriteListTask;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourites, shown as they arrive; with none, a no-content view.
 */
public class RssFavoriteActivity extends BaseProtectionActivity {
    /**
     * The page size passed to FavoriteListTask; getLimit returns this constant whatever activity
     * it is given.
     */
    public static final int LIMIT = 20;

    public boolean loading;
    /**
     * Kept apart from the adapter's own list, so updateProgress must add to both for them to stay
     * in step.
     */
    public List<Object> favorites = new ArrayList<>();
    private ArrayAdapter<Object> adapter;
    private View loadingView;
    private ContextTask loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss_favorite);
        loadingView = findViewById(R.id.loading_view);
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Rows show each item's toString() in the stock single-line layout.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.lv_favorites)).setAdapter(adapter);
        // Created here but not started in this method; other code reaches it through getLoader.
        loader = new RssFavoriteTask(this, this);
        loadingView.setVisibility(View.VISIBLE);
        FavoriteListTask task = new FavoriteListTask(LIMIT);
        task.setListener(new RssFavoriteLoadTask(this));
        // The account's puid is the task's only argument, so a signed-in account is needed when
        // the screen opens.
        task.execute(AccountManager.getInstance().getAccount().getPuid());
    }

    public static List<Object> getFavorites(RssFavoriteActivity activity) {
        return activity.favorites;
    }

    public static int getLimit(RssFavoriteActivity activity) {
        return LIMIT;
    }

    public static ContextTask getLoader(RssFavoriteActivity activity) {
        return activity.loader;
    }

    public static View getLoadingView(RssFavoriteActivity activity) {
        return activity.loadingView;
    }

    public static void hideLoading(RssFavoriteActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
    }

    /**
     * Runs once per arriving item, so the list grows as results come in instead of all at once.
     */
    public static void updateProgress(RssFavoriteActivity activity, Object favorite) {
        activity.favorites.add(favorite);
        activity.adapter.add(favorite);
    }
}
