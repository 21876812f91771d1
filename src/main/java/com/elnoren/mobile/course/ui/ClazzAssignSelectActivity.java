/*
 * Shows a class's teachers as a checkable list and submits the ticked ones. onCreate reads the
 * class id and hands the adapter the view model's item and selection lists. It wires the
 * select-all and submit buttons, observes the result live data, then starts loading with the
 * loading view shown. The public static methods let objects built with this activity, such as its
 * observers and reload listener, reach its reload, loading view, adapter, row click listener and
 * preselection. The items and the selection live in the view model, not in the activity.
 */
package com.elnoren.mobile.course.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.elnoren.mobile.R;
import com.elnoren.mobile.course.viewmodel.ClazzAssignSelectViewModel;


import a.f.n.base.BaseProtectionActivity;
import app.course.adapter.AssignSelectAdapter;
import app.course.observer.AssignResultObserver;
import app.course.observer.AssignTeacherObserver;
import app.course.observer.ClazzAssignReloadListener;

/**
 * Picks the teachers of a class ("clazzId"); those whose user ids come in "selectedUserIds" start
 * ticked. Submitting assigns the ticked ones and returns RESULT_OK.
 */
public class ClazzAssignSelectActivity extends BaseProtectionActivity {
    public static final String EXTRA_CLAZZ_ID = "clazzId";
    public static final String EXTRA_SELECTED_USER_IDS = "selectedUserIds";

    private ClazzAssignSelectViewModel viewModel;
    private AssignSelectAdapter adapter;
    private View loadingView;
    private Button selectAllButton;
    private String clazzId;
    /**
     * Redraws the tapped row and recomputes the select-all label; it changes no selection itself.
     */
    private final AssignSelectAdapter.OnItemClickListener itemClickListener =
            (view, position) -> {
                adapter.notifyItemChanged(position);
                updateSelectAllButton();
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_assign_select);
        clazzId = getIntent().getStringExtra(EXTRA_CLAZZ_ID);
        viewModel = ViewModelProviders.of(this).get(ClazzAssignSelectViewModel.class);
        loadingView = findViewById(R.id.course_loading);
        selectAllButton = findViewById(R.id.course_btn_select_all);
        adapter = new AssignSelectAdapter(this, viewModel.getCourseItems(), viewModel.getSelectedItems());
        RecyclerView list = findViewById(R.id.course_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The toggle runs before the relabel and the full redraw, because toggling can change the
        // tick on any row.
        selectAllButton.setOnClickListener(v -> {
            viewModel.toggleSelectAll();
            updateSelectAllButton();
            adapter.notifyDataSetChanged();
        });
        // Each tap starts a new assignment request and observes its live data with a fresh
        // observer.
        findViewById(R.id.course_btn_submit).setOnClickListener(v ->
                viewModel.updateClassAssigned(clazzId).observe(this, new AssignResultObserver(this)));
        viewModel.getResultItemsLive().observe(this, new AssignTeacherObserver(this));
        reload();
    }

    private void reload() {
        loadingView.setVisibility(View.VISIBLE);
        viewModel.loadItems(clazzId, this, new ClazzAssignReloadListener(this));
    }

    private void updateSelectAllButton() {
        // An empty selection list always gets the select-all label, whatever isAllSelected
        // returns.
        selectAllButton.setText(viewModel.isAllSelected() && !viewModel.getSelectedItems().isEmpty()
                ? R.string.course_data_unselect_all : R.string.course_data_select_all);
    }

    public static void reload(ClazzAssignSelectActivity activity) {
        activity.reload();
    }

    public static View getLoadingView(ClazzAssignSelectActivity activity) {
        return activity.loadingView;
    }

    public static AssignSelectAdapter getAdapter(ClazzAssignSelectActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the same adapter as getAdapter, typed as a plain RecyclerView.Adapter.
     */
    public static RecyclerView.Adapter getListAdapter(ClazzAssignSelectActivity activity) {
        return activity.adapter;
    }

    public static AssignSelectAdapter.OnItemClickListener getItemClickListener(ClazzAssignSelectActivity activity) {
        return activity.itemClickListener;
    }

    /** Ticks the teachers the caller named, and the select-all label follows. */
    public static void updateSelection(ClazzAssignSelectActivity activity) {
        // If the extra is missing, null is passed to selectByUserIds.
        activity.viewModel.selectByUserIds(activity.getIntent().getStringArrayListExtra(EXTRA_SELECTED_USER_IDS));
        activity.updateSelectAllButton();
    }
}
