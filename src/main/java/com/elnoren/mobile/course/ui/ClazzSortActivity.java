/*
 * Lets the user reorder a course's classes by dragging and then save the new order. The adapter
 * works on the view model's class list, and an ItemTouchHelper built on ClazzDragCallback moves
 * the rows. The adapter's listener starts a drag from a row and reveals the save button once the
 * order changes. The loaded list arrives through getResultClazzesLive to a ClazzSortObserver given
 * this activity, and the static accessors expose the loading view and the adapter.
 */
package com.elnoren.mobile.course.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.course.viewmodel.ClazzSortViewModel;

import a.f.n.base.BaseProtectionActivity;
import app.course.adapter.ClazzAdapter;
import app.course.adapter.ClazzDragCallback;
import app.course.observer.ClazzSortObserver;
import app.course.observer.ClazzSortResultObserver;

/**
 * The classes of a course ("courseid"), in their order; a class is dragged by its handle to
 * another place. Once the order changed, the save button sends it (ClazzSortResultObserver).
 */
public class ClazzSortActivity extends BaseProtectionActivity {
    public static final String EXTRA_COURSE_ID = "courseid";

    private ClazzSortViewModel viewModel;
    private ClazzAdapter adapter;
    private View loadingView;
    private View saveButton;
    private String courseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_sort);
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        viewModel = ViewModelProviders.of(this).get(ClazzSortViewModel.class);
        loadingView = findViewById(R.id.course_loading);
        adapter = new ClazzAdapter(this, viewModel.getClazzList());
        RecyclerView list = findViewById(R.id.course_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The helper is created before the listener is set, so onDragStarted can pass it the view
        // holder to drag.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ClazzDragCallback(adapter));
        touchHelper.attachToRecyclerView(list);
        adapter.setListener(new ClazzAdapter.OnClazzOrderListener() {
            @Override
            public void onOrderChanged() {
                // saveButton is assigned only after this listener is set, so this relies on no
                // order change firing before onCreate finishes.
                saveButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDragStarted(ClazzAdapter.ClazzViewHolder viewHolder) {
                touchHelper.startDrag(viewHolder);
            }
        });
        saveButton = findViewById(R.id.course_btn_submit);
        // Each save tap observes its own result live data with a new observer.
        saveButton.setOnClickListener(v ->
                viewModel.saveSortOrder(courseId).observe(this, new ClazzSortResultObserver(this)));
        viewModel.getResultClazzesLive().observe(this, new ClazzSortObserver(this));
        // The loading view is shown before the load request, and the observer side is left to hide
        // it.
        loadingView.setVisibility(View.VISIBLE);
        viewModel.loadClazzes(courseId, this);
    }

    public static View getLoadingView(ClazzSortActivity activity) {
        return activity.loadingView;
    }

    public static ClazzAdapter getAdapter(ClazzSortActivity activity) {
        return activity.adapter;
    }
}
