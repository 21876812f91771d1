/*
 * Reads the course's classes and any earlier picks from the arguments, then shows the classes in a
 * ListView through ClazzSelectAdapter. The adapter is given the same selectedClazzItems list, so
 * ticks made here appear on the next notify. A tap toggles a class by id: unselectClazz removes a
 * match, otherwise the class is added, and updateSelectionState then refreshes the title count and
 * the right action. The toolbar's actions go to ClazzPickerToolbarListener, which receives this
 * fragment.
 */
package app.misavio.listener;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;

import app.base.BaseFragment;

/**
 * Receivers by whole class (arguments "course" with its classes, and the picks so far:
 * "selectedClazzItems", "selectedItems"): a tap ticks a class, "清空" unticks the shown ones, "确定"
 * returns the ticked classes with the people picked before.
 */
public class ClazzPickerFragment extends BaseFragment {

    private ArrayList<Clazz> clazzList;
    private ArrayList<Clazz> selectedClazzItems;
    private ArrayList<Parcelable> selectedItems;
    private ClazzSelectAdapter adapter;
    private CToolbar toolbar;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clazz_picker, container, false);
        Course course = getArguments().getParcelable("course");
        // A course without a class list gives an empty list instead of null.
        clazzList = course.clazzList == null ? new ArrayList<>() : course.clazzList;
        // Picked classes arrive serialized. A missing entry starts an empty list, so the toggles
        // always have a list to work on.
        selectedClazzItems = getArguments().getSerializable("selectedClazzItems") == null ? new ArrayList<>()
                : (ArrayList<Clazz>) getArguments().getSerializable("selectedClazzItems");
        // The people picked before are only kept here and read back through getSelectedItems.
        selectedItems = getArguments().getParcelableArrayList("selectedItems") == null ? new ArrayList<>()
                : getArguments().getParcelableArrayList("selectedItems");
        toolbar = view.findViewById(R.id.course_picker_toolbar);
        toolbar.setOnActionClickListener(new ClazzPickerToolbarListener(this));
        adapter = new ClazzSelectAdapter(clazzList, getContext());
        adapter.setSelected(selectedClazzItems);
        adapter.setSelectListener(clazz -> {
            // unselectClazz both tests and removes. With id 5 ticked, tapping id 5 removes it and
            // does not add it again; an unticked class is added.
            if (!unselectClazz(this, clazz)) {
                selectedClazzItems.add(clazz);
            }
            adapter.notifyDataSetChanged();
            updateSelectionState(this);
        });
        ((ListView) view.findViewById(R.id.course_picker_list)).setAdapter(adapter);
        // Runs once before any tap, so the picks from the arguments show in the title.
        updateSelectionState(this);
        return view;
    }

    public static ClazzSelectAdapter getAdapter(ClazzPickerFragment fragment) {
        return fragment.adapter;
    }

    public static ArrayList<Clazz> getClazzList(ClazzPickerFragment fragment) {
        return fragment.clazzList;
    }

    /** The classes the list shows now. */
    public static ArrayList<Clazz> getCurrentClazzList(ClazzPickerFragment fragment) {
        return fragment.clazzList;
    }

    public static ArrayList<Clazz> getSelectedClazzItems(ClazzPickerFragment fragment) {
        return fragment.selectedClazzItems;
    }

    public static ArrayList<Parcelable> getSelectedItems(ClazzPickerFragment fragment) {
        return fragment.selectedItems;
    }

    /** Unticks the class; false when it was not ticked. */
    public static boolean unselectClazz(ClazzPickerFragment fragment, Clazz clazz) {
        // Compares ids, so a class object from the arguments matches the list's copy of the same
        // class.
        for (Clazz picked : fragment.selectedClazzItems) {
            if (picked.id.equals(clazz.id)) {
                // The removal is followed at once by a return, so the for-each never resumes over
                // the changed list; only the first match is removed.
                fragment.selectedClazzItems.remove(picked);
                return true;
            }
        }
        return false;
    }

    /** The title counts the ticked classes; "确定" needs one. */
    public static void updateSelectionState(ClazzPickerFragment fragment) {
        fragment.toolbar.setTitle(fragment.getString(R.string.course_picker_count, fragment.selectedClazzItems.size()));
        // An empty pick disables the right action.
        fragment.toolbar.getRightAction().setEnabled(!fragment.selectedClazzItems.isEmpty());
    }
}
