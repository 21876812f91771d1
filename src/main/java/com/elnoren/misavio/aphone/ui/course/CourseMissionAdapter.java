/*
 * An adapter for a RecyclerView over the public items list, with one row per task that shows the
 * task's name. A row is marked selected while its item is also in the public selected list. Taps
 * and long presses go to the MissionItemListener given at construction. Callers change both lists
 * directly, and the adapter itself never calls a notify method, so callers must do so after a
 * change.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.misavio.common.model.CourseMissionItem;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks of a class, one row each; a selected row is marked.
 */
public class CourseMissionAdapter extends RecyclerView.Adapter<CourseMissionAdapter.MissionViewHolder> {
    public final List<CourseMissionItem> items = new ArrayList<>();
    /**
     * Membership is tested with contains, so the items' equals decides whether a row is marked;
     * the order of this list does not matter.
     */
    public final List<CourseMissionItem> selected = new ArrayList<>();
    private final MissionItemListener listener;

    public CourseMissionAdapter(MissionItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_mission, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MissionViewHolder holder, int position) {
        CourseMissionItem item = items.get(position);
        holder.name.setText(item.getMission().name);
        // This is set on every bind because a recycled row view keeps the selected state of the
        // item it showed before.
        holder.itemView.setSelected(selected.contains(item));
        // The listeners are set again on each bind so that they capture this position's item and
        // not that of the row's previous use.
        holder.itemView.setOnClickListener(v -> listener.onMissionClick(item));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(item);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MissionViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        MissionViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_mission_name);
        }
    }

    public interface MissionItemListener {
        void onMissionClick(CourseMissionItem missionItem);

        void onItemLongClick(CourseMissionItem missionItem);
    }
}
