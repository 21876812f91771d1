/*
 * Maps each Resource2 state onto the activity's views. Loading shows the loading view and hides
 * the empty view. Success hides the loading view and hands the data to showGroups. Error hides the
 * loading view and shows the empty view.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class GroupManagerObserver implements Observer<Resource2<Result>>
{
    public final TeacherClassGroupManagerActivity groupManagerActivity;

    public GroupManagerObserver(TeacherClassGroupManagerActivity activity)
    {
        this.groupManagerActivity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource)
    {
        if (resource.isLoading()) {
            groupManagerActivity.getLoadingView().setVisibility(View.VISIBLE);
            groupManagerActivity.getEmptyView().setVisibility(View.GONE);
        } else if (resource.isSuccess()) {
            groupManagerActivity.getLoadingView().setVisibility(View.GONE);
            // The empty view is not touched on success, so its visibility stays whatever the
            // previous state left. After loading it is hidden, but after an earlier error it is
            // still visible.
            groupManagerActivity.showGroups(resource.data);
        } else if (resource.isError()) {
            groupManagerActivity.getLoadingView().setVisibility(View.GONE);
            groupManagerActivity.getEmptyView().setVisibility(View.VISIBLE);
        }
    }
}
