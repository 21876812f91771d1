/*
 * Context task tied to RssFavoriteActivity. Its readiness check returns exactly what the base
 * ContextTask reports and adds no condition of its own.
 */
package app.settings.ui;

import android.content.Context;

import com.elnoren.mobile.settings.RssFavoriteActivity;

import app.common.util.ContextTask;

public class RssFavoriteTask extends ContextTask {
    public final RssFavoriteActivity activity;

    public RssFavoriteTask(RssFavoriteActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }
}
