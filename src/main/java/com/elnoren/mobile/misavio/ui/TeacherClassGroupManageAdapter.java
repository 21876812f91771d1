/*
 * Flattens groups and their students into one RecyclerView list. rows holds ClassManageGroup and
 * ClassManageStudent objects in display order and is filled by the owning activity.
 * getItemViewType picks the row kind by the object's class, onCreateViewHolder builds the row
 * views in code, and onBindViewHolder fills the text. For student rows, binding also wires the
 * points and move-out views to click listeners that carry the student. The GroupStudentListener
 * set by the owner is reached through the static getListener.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageStudent;

import java.util.ArrayList;
import java.util.List;

import app.misavio.listener.StudentAddClickListener;
import app.misavio.listener.StudentRemoveClickListener;

/**
 * The group manager's rows: each group (its name and count) followed by its students (name and
 * points, with "+/-" for points and "移出" to take the student out of the group).
 */
public class TeacherClassGroupManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ordinals serve as the view-type integers; both getItemViewType and onCreateViewHolder
     * compare ordinals, so they stay consistent.
     */
    public enum ITEM_TYPE {
        TYPE_GROUP_SLIDE, ITEM_TYPE_STUDENT_SLIDE_MOVE
    }

    /**
     * onAdd is for the points view and onRemove for the move-out view of a student row.
     */
    public interface GroupStudentListener {
        void onAdd(ClassManageStudent student);

        void onRemove(ClassManageStudent student);
    }

    private final Context context;
    /** ClassManageGroup and ClassManageStudent rows in order. */
    public final List<Object> rows = new ArrayList<>();
    private GroupStudentListener listener;

    public TeacherClassGroupManageAdapter(Context context) {
        this.context = context;
    }

    public static GroupStudentListener getListener(TeacherClassGroupManageAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(GroupStudentListener listener) {
        this.listener = listener;
    }

    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Any object that is not a ClassManageGroup gets the student type, and onBindViewHolder
        // casts it to ClassManageStudent.
        return (rows.get(position) instanceof ClassManageGroup ? ITEM_TYPE.TYPE_GROUP_SLIDE
                : ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_MOVE).ordinal();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * A weight of 0 gives a wrap-content width; any other weight gives width 0 so the view takes
     * its share of the leftover space. The padding is in raw pixels.
     */
    private TextView text(LinearLayout row, float weight) {
        TextView view = new TextView(context);
        view.setPadding(24, 24, 24, 24);
        row.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Child 0 is always the main text and takes the remaining width.
        text(row, 1);
        // Student rows get children 1 and 2 in this order; onBindViewHolder attaches the points
        // and move-out listeners by these indexes.
        if (viewType == ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_MOVE.ordinal()) {
            text(row, 0).setText("+/-");
            text(row, 0).setText(context.getString(com.elnoren.mobile.R.string.course_group_move_out));
        } else {
            // Group rows have only the text child and a light grey background.
            row.setBackgroundColor(0xFFF2F2F2);
        }
        return new RowHolder(row);
    }

    /** The swipe list wraps the row in its menu layout: the holder keeps the row itself. */
    private static class RowHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so binding can reach the children by index without looking anything up.
         */
        final LinearLayout row;

        RowHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a RowHolder.
        LinearLayout row = ((RowHolder) holder).row;
        Object item = rows.get(position);
        // A group row reads, for example, "G1(5人)" for a group named G1 with 5 students.
        if (item instanceof ClassManageGroup) {
            ClassManageGroup group = (ClassManageGroup) item;
            ((TextView) row.getChildAt(0)).setText(group.getGroupName() + "(" + group.getGroupStudentCount() + "人)");
        } else {
            ClassManageStudent student = (ClassManageStudent) item;
            ((TextView) row.getChildAt(0)).setText("    " + student.getName() + "  积分：" + student.getIntegral());
            // New listeners are made on every bind, so a recycled row always acts on the student
            // it currently shows.
            row.getChildAt(1).setOnClickListener(new StudentAddClickListener(this, student));
            row.getChildAt(2).setOnClickListener(new StudentRemoveClickListener(this, student));
        }
    }
}
