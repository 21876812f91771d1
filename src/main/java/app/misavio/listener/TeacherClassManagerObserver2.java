/*
 * Mirrors a load on the class manager screen: loading shows the loading view and hides the error
 * view, success hides loading and passes the Result to handleResult, and error swaps the loading
 * view for the error view.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class TeacherClassManagerObserver2 implements Observer<Resource2<Result>> {

    public final TeacherClassManagerActivity activity;

    public TeacherClassManagerObserver2(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            TeacherClassManagerActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            // Hiding the error view when a new load starts clears the one left by a previous
            // failed attempt, so a retry never shows both at once.
            TeacherClassManagerActivity.getErrorView(activity).setVisibility(View.GONE);
        } else if (resource.isSuccess()) {
            TeacherClassManagerActivity.getLoadingView(activity).setVisibility(View.GONE);
            TeacherClassManagerActivity.handleResult(activity, resource.data);
        } else if (resource.isError()) {
            TeacherClassManagerActivity.getLoadingView(activity).setVisibility(View.GONE);
            TeacherClassManagerActivity.getErrorView(activity).setVisibility(View.VISIBLE);
        }
    }
}
