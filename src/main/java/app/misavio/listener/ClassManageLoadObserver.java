/*
 * Switches the teacher class manager screen's views as a load resource changes state. While
 * loading, it hides the loading view and shows or hides the content view. On success, it hides the
 * content view and renders the data. On error, it only hides the content view.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class ClassManageLoadObserver implements Observer<Resource2<Result>> {
    public final TeacherClassManagerActivity activity;
    /**
     * True when the load was started as a refresh, which keeps the content view visible while
     * loading.
     */
    public final boolean isRefresh;

    public ClassManageLoadObserver(TeacherClassManagerActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> data) {
        if (data.isLoading()) {
            TeacherClassManagerActivity.getLoadingView(activity).setVisibility(View.GONE);
            // Example: a non-refresh load with 3 classes already present hides the content view,
            // but with 0 classes the view stays visible.
            if (isRefresh || TeacherClassManagerActivity.getClassCount(activity) < 1)
                TeacherClassManagerActivity.getContentView(activity).setVisibility(View.VISIBLE);
            else
                TeacherClassManagerActivity.getContentView(activity).setVisibility(View.GONE);
        } else if (data.isSuccess()) {
            TeacherClassManagerActivity.getContentView(activity).setVisibility(View.GONE);
            TeacherClassManagerActivity.renderData(activity, data.data);
        } else if (data.isError()) {
            TeacherClassManagerActivity.getContentView(activity).setVisibility(View.GONE);
        }
    }
}
