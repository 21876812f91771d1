/*
 * Binds a class's students to rows of a RecyclerView, with any header and footer views as extra
 * rows around them. Student rows use ITEM_TYPE ordinals picked from each student's role, while
 * header and footer rows use 101 and 102, so onCreateViewHolder can split the two kinds with one
 * comparison. When attached to a SwipeRecyclerView, the adapter hands its header and footer views
 * to that list and forgets them, so after that every position is a student unless more extras are
 * added. Taps on a row's parts go to two listeners, either of which may be left null.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.misavio.mobile.course.common.ItemClickListener;

/**
 * The member rows of one class group, after the header views and before the footer views: name,
 * integral (a tap adds to it) and "move" (to another group).
 */
public class TeacherClassManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for taps inside a student row; the adapter itself calls onAvatarClick, onMoveClick
     * and onIntegralClick with the bound student, and does not call getUserFlower.
     */
    public interface StudentActionListener {
        void onAvatarClick(ClassManageStudent student);

        void onMoveClick(ClassManageStudent student);

        void onIntegralClick(ClassManageStudent student);

        UserFlower getUserFlower(ClassManageStudent student);
    }

    /** A student row's swipe menu, by his role: the menu creators compare view types with these ordinals. */
    public enum ITEM_TYPE {
        /**
         * Ordinals follow declaration order, 0 to 3, and getItemViewType returns 0, 1 or 2, so
         * reordering these constants changes which menu each role gets.
         */
        ITEM_TYPE_STUDENT_SLIDE_DELETE, ITEM_TYPE_STUDENT_SLIDE_SETTING_DELETE, ITEM_TYPE_STUDENT_SLIDE_CANCEL_DELETE,
        ITEM_TYPE_STUDENT_SLIDE_MOVE
    }

    /**
     * Both values sit above every ITEM_TYPE ordinal, so viewType < TYPE_HEADER means a student
     * row.
     */
    private static final int TYPE_HEADER = 101;
    private static final int TYPE_FOOTER = 102;

    private final Activity activity;
    /**
     * The caller's list itself is kept, not a copy: rows read it live, so any change the caller
     * makes must be followed by a notify call.
     */
    private final List<ClassManageStudent> students;
    /**
     * Extra rows are held here until attach; both lists are emptied when the list is a
     * SwipeRecyclerView.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private StudentActionListener studentListener;
    private int option;

    public TeacherClassManageAdapter(Activity activity, String keyword, List<ClassManageStudent> students) {
        this.activity = activity;
        this.students = students;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void addHeader(View header) {
        headers.add(header);
    }

    public void addFooter(View footer) {
        footers.add(footer);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setStudentListener(StudentActionListener listener) {
        studentListener = listener;
    }

    /** The student at a row position (after the header rows). */
    public Object getItem(int position) {
        // Valid only for student rows. Example: with one header, position 3 gives students.get(2),
        // and a header position gives a negative index.
        return students.get(position - headers.size());
    }

    public int getDataCount() {
        return students.size();
    }

    /** A swipe list keeps the header and footer rows itself, so its menu positions count students. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a SwipeRecyclerView takes the views over; on a plain RecyclerView they stay here
        // and are bound as adapter rows.
        if (recyclerView instanceof SwipeRecyclerView) {
            for (View header : headers) {
                ((SwipeRecyclerView) recyclerView).addHeaderView(header);
            }
            for (View footer : footers) {
                ((SwipeRecyclerView) recyclerView).addFooterView(footer);
            }
            // Cleared so the same views are not also counted and bound as adapter rows, which
            // would try to give each view a second parent.
            headers.clear();
            footers.clear();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 0 headers, 12 students and 1 footer give 13; after a swipe-list attach the
        // extras count 0.
        return headers.size() + students.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers come first, then students, then footers, so position p is a footer once p >=
        // headers + students.
        if (position < headers.size()) {
            return TYPE_HEADER;
        }
        if (position >= headers.size() + students.size()) {
            return TYPE_FOOTER;
        }
        // Role 1 a student (may be made an assistant), role 3 an assistant.
        int role = students.get(position - headers.size()).getRole();
        // Any other role falls to SLIDE_DELETE. Example: role 1 gives ordinal 1, role 3 gives 2,
        // and role 5 gives 0.
        return (role == 1 ? ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_SETTING_DELETE : role == 3
                ? ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_CANCEL_DELETE : ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_DELETE).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows get an empty FrameLayout, and the real view is put in at bind
        // time, because a recycled holder may next show a different extra view.
        View view = viewType < TYPE_HEADER
                ? LayoutInflater.from(activity).inflate(R.layout.item_class_student, parent, false)
                : new FrameLayout(activity);
        // Set on both kinds, replacing the inflated params, so every row spans the list's width.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    /** Keeps the row's own view: a swipe list puts itemView inside its menu layout. */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final View row;

        RowHolder(View row) {
            super(row);
            this.row = row;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type >= TYPE_HEADER) {
            // The footer index counts past headers and students: with 1 header and 20 students,
            // position 21 is footers.get(0).
            View extra = type == TYPE_HEADER ? headers.get(position)
                    : footers.get(position - headers.size() - students.size());
            FrameLayout frame = (FrameLayout) ((RowHolder) holder).row;
            // Drops whatever extra view this recycled frame held before.
            frame.removeAllViews();
            // A View can have only one parent and addView throws otherwise, so the extra is first
            // taken out of the frame that last held it.
            if (extra.getParent() != null) {
                ((ViewGroup) extra.getParent()).removeView(extra);
            }
            frame.addView(extra);
            return;
        }
        // index is the student's place in the list, not the adapter position, and is what the item
        // listener receives.
        final int index = position - headers.size();
        final ClassManageStudent student = students.get(index);
        View view = ((RowHolder) holder).row;
        ((TextView) view.findViewById(R.id.course_student_name)).setText(student.getName());
        TextView integral = view.findViewById(R.id.course_student_integral);
        integral.setText(String.valueOf(student.getIntegral()));
        // The listener field is read at tap time, not at bind time, so a listener set after
        // binding still gets taps; with none set, a tap does nothing.
        integral.setOnClickListener(v -> {
            if (studentListener != null) {
                studentListener.onIntegralClick(student);
            }
        });
        view.findViewById(R.id.course_student_avatar).setOnClickListener(v -> {
            if (studentListener != null) {
                studentListener.onAvatarClick(student);
            }
        });
        view.findViewById(R.id.course_student_move).setOnClickListener(v -> {
            if (studentListener != null) {
                studentListener.onMoveClick(student);
            }
        });
        // A tap on the whole row reports the student and its list index to the item listener.
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onDataViewClicked(v, index, student);
            }
        });
    }
}
