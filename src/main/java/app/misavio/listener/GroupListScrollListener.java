/*
 * Scroll listener that calls TeacherClassGroupManagerActivity.handleScrollStateChanged on every
 * scroll state change of the list.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class GroupListScrollListener extends RecyclerView.OnScrollListener {
    public final TeacherClassGroupManagerActivity activity;

    public GroupListScrollListener(TeacherClassGroupManagerActivity teacherClassGroupManagerActivity) {
        this.activity = teacherClassGroupManagerActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Neither the new state nor the view is passed on, so the handler runs for idle, dragging
        // and settling alike.
        TeacherClassGroupManagerActivity.handleScrollStateChanged(activity);
    }
}
