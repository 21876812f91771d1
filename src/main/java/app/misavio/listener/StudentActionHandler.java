/*
 * One adapter over two lists: positions below groups.size() are groups, and the rest are students
 * offset by that count. Group rows show a delete control; student rows show a checkbox and a
 * tappable name. Rows of type 1 show a fixed heading without those controls. selected is changed
 * both by the checkboxes in getView and by toggle, and each change is reported to the listener
 * with its new state.
 */
package app.misavio.listener;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageStudent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the member batch edit: the class's groups (each can be disbanded), then the students
 * (each can be selected). A group or student of type 1 is a section title.
 */
public class StudentActionHandler extends BaseAdapter {

    public interface OnItemActionListener {
        void onSelectClick(ClassManageStudent student, boolean select);

        void onDeleteGroupClick(ClassManageGroup group);

        /** A tap on a student's name. */
        void onStudentAction(ClassManageStudent student);
    }

    private final Activity activity;
    private final List<ClassManageGroup> groups;
    private final List<ClassManageStudent> students;
    /**
     * Owned by the adapter, and matched by equals in contains and remove.
     */
    private final List<ClassManageStudent> selected = new ArrayList<>();
    private OnItemActionListener listener;

    public StudentActionHandler(Activity activity, List<ClassManageGroup> groups, List<ClassManageStudent> students) {
        this.activity = activity;
        this.groups = groups;
        this.students = students;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public OnItemActionListener getListener() {
        return listener;
    }

    /** Ticks the student, or unticks him, as his box would. */
    public void toggle(ClassManageStudent student) {
        // remove returning true means the student was ticked, so select becomes false.
        boolean select = !selected.remove(student);
        if (select) {
            selected.add(student);
        }
        // Rebinding redraws the checkbox. getView detaches the checkbox listener before
        // setChecked, so the redraw does not report the change a second time.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectClick(student, select);
        }
    }

    @Override
    public int getCount() {
        // For example, 3 groups and 10 students give 13 rows.
        return groups.size() + students.size();
    }

    @Override
    public Object getItem(int position) {
        // For example, with 3 groups, position 5 is students.get(2).
        return position < groups.size() ? groups.get(position) : students.get(position - groups.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_choose_row, parent, false);
        TextView name = view.findViewById(R.id.course_choose_name);
        CheckBox check = view.findViewById(R.id.course_choose_check);
        View delete = view.findViewById(R.id.course_choose_delete);
        Object item = getItem(position);
        // Detached first so that setChecked on a recycled row cannot fire the previous row's
        // listener for a different student.
        check.setOnCheckedChangeListener(null);
        if (item instanceof ClassManageGroup) {
            final ClassManageGroup group = (ClassManageGroup) item;
            boolean title = group.getType() == 1;
            name.setText(title ? activity.getString(R.string.class_manage_sub_group) : group.getGroupName());
            // Cleared because the recycled view may have been a student row with a name click.
            name.setOnClickListener(null);
            check.setVisibility(View.GONE);
            delete.setVisibility(title ? View.GONE : View.VISIBLE);
            delete.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDeleteGroupClick(group);
                }
            });
            return view;
        }
        final ClassManageStudent student = (ClassManageStudent) item;
        boolean title = student.getType() == 1;
        name.setText(title ? activity.getString(R.string.course_students) : student.getName());
        delete.setVisibility(View.GONE);
        // Title rows get no name click. Other rows get ClassStudentClickListener bound to this
        // adapter and student.
        name.setOnClickListener(title ? null : new ClassStudentClickListener(this, student));
        check.setVisibility(title ? View.GONE : View.VISIBLE);
        check.setChecked(selected.contains(student));
        // Set after setChecked, so only the user's own taps reach selected and the listener.
        check.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                selected.add(student);
            } else {
                selected.remove(student);
            }
            if (listener != null) {
                listener.onSelectClick(student, isChecked);
            }
        });
        return view;
    }
}
