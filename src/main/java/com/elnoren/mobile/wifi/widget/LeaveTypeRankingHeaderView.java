/*
 * Shows a grid of leave types and two ranking choices, and keeps the chosen type and ranking for
 * the screen that owns it. A grid tap sets the chosen type, or clears it to 0 when that type is
 * tapped again. A tap on a ranking choice changes the ranking only if it differs, then marks the
 * choices. Each change calls the listener with true, and the listener reads the new state back
 * through getLeaveType and getLeaveListType. bindLeaveTypes refills the grid's list in place,
 * because the adapter holds that same list.
 */
package com.elnoren.mobile.wifi.widget;

import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attendance.statistics.ui.LeaveRankingAdapter;
import app.attendance.statistics.ui.LeaveTypeAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.LeaveTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of the leave ranking: the leave types with their counts (a tap filters the ranking by
 * that type, a second tap shows all again) and the choice of ranking by count or by duration.
 */
public class LeaveTypeRankingHeaderView extends LinearLayout {

    public interface OnHeaderActionListener {
        void onLeaveListTypeChanged(boolean self);

        void onLeaveTypeChanged(boolean self);
    }

    private final List<LeaveTypeBean> leaveTypes = new ArrayList<>();
    private final LeaveTypeAdapter typeAdapter;
    private final TextView byCountView;
    private final TextView byDurationView;
    /**
     * 0 means no type is chosen; a grid tap or bindLeaveTypes sets it.
     */
    private int leaveType;
    private int leaveListType = LeaveRankingAdapter.SORT_BY_COUNT;
    private OnHeaderActionListener listener;

    public LeaveTypeRankingHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_leave_ranking_header, this);
        GridView typeGrid = findViewById(R.id.leaveTypeGrid);
        typeAdapter = new LeaveTypeAdapter(context, leaveTypes);
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener((parent, view, position, id) -> {
            int type = leaveTypes.get(position).getType();
            // Tapping the chosen type again clears it: with type 3 chosen, a tap on 3 gives 0 and
            // a tap on 5 gives 5.
            leaveType = leaveType == type ? 0 : type;
            if (listener != null) {
                listener.onLeaveTypeChanged(true);
            }
        });
        byCountView = findViewById(R.id.rankByCountTv);
        byDurationView = findViewById(R.id.rankByDurationTv);
        byCountView.setOnClickListener(v -> selectListType(LeaveRankingAdapter.SORT_BY_COUNT));
        byDurationView.setOnClickListener(v -> selectListType(LeaveRankingAdapter.SORT_BY_DURATION));
        showListType();
    }

    private void selectListType(int type) {
        // A tap on the ranking already chosen does nothing and calls no listener.
        if (type == leaveListType) {
            return;
        }
        leaveListType = type;
        showListType();
        if (listener != null) {
            listener.onLeaveListTypeChanged(true);
        }
    }

    private void showListType() {
        byCountView.setSelected(leaveListType == LeaveRankingAdapter.SORT_BY_COUNT);
        byDurationView.setSelected(leaveListType == LeaveRankingAdapter.SORT_BY_DURATION);
    }

    public void setOnHeaderActionListener(OnHeaderActionListener listener) {
        this.listener = listener;
    }

    public int getLeaveListType() {
        return leaveListType;
    }

    public int getLeaveType() {
        return leaveType;
    }

    public void bindLeaveTypes(List<LeaveTypeBean> types, int selectedType) {
        leaveTypes.clear();
        leaveTypes.addAll(types);
        // The selected type is taken as given, with no check that it is among the new types; the
        // grid is then redrawn from the refilled list.
        leaveType = selectedType;
        typeAdapter.notifyDataSetChanged();
    }
}
