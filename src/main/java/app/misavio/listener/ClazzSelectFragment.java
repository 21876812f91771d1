/*
 * Builds the picker's state from its arguments, then loads the course's classes through
 * TeacherCourseModel while the loading view shows; CourseClassesObserver receives the answer. The
 * clazzes and selectedClazzes lists are given to ClazzSelectAdapter2 by reference and filled in
 * place, and ClassSelectListener gets this fragment for taps. Static getters expose selectMode,
 * selectAll and both lists. updateSelection keeps the right action's text and enabled state in
 * step with selectedClazzes.
 */
package app.misavio.listener;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.viewmodel.TeacherCourseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The class picker (arguments "course", "selectedClazzes", "selectMode" for one class only,
 * "selectAll" to start with all ticked): the course's classes with a box each; "确定" returns the
 * ticked ones as "selectedClazzes".
 */
public class ClazzSelectFragment extends Fragment {

    private Course course;
    private boolean selectMode;
    private boolean selectAll;
    /**
     * Final and filled in place, so the adapter's reference stays valid after loading.
     */
    private final List<Clazz> clazzes = new ArrayList<>();
    /**
     * This is also the result: the right action puts this very list into the Intent.
     */
    private final ArrayList<Clazz> selectedClazzes = new ArrayList<>();
    private ClazzSelectAdapter2 adapter;
    private CToolbar toolbar;
    private View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clazz_select, container, false);
        Bundle args = getArguments();
        course = args.getParcelable("course");
        // getBoolean gives false for a missing key, so both modes are off unless the caller asks
        // for them.
        selectMode = args.getBoolean("selectMode");
        selectAll = args.getBoolean("selectAll");
        // Earlier picks are copied in before the adapter is made, so its first bind sees them.
        if (args.getParcelableArrayList("selectedClazzes") != null) {
            selectedClazzes.addAll(args.<Clazz>getParcelableArrayList("selectedClazzes"));
        }
        loadingView = view.findViewById(R.id.course_loading);
        toolbar = view.findViewById(R.id.course_toolbar);
        toolbar.setOnActionClickListener((bar, action) -> {
            if (action == bar.getLeftAction()) {
                // The left action works as back and sets no result here.
                getActivity().onBackPressed();
            } else if (action == bar.getRightAction()) {
                // Returns all ticked classes under the same key they arrived with.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedClazzes", selectedClazzes));
                getActivity().finish();
            }
        });
        adapter = new ClazzSelectAdapter2(getContext(), clazzes, selectedClazzes);
        adapter.setSelectMode(selectMode);
        adapter.setClickListener(new ClassSelectListener(this));
        RecyclerView list = view.findViewById(R.id.course_clazz_select_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Shown before the request starts.
        loadingView.setVisibility(View.VISIBLE);
        ViewModelProviders.of(this).get(TeacherCourseModel.class)
                .loadClazzes(course.id, this, () -> { })
                .observe(this, new CourseClassesObserver(this));
        // Runs with the picks from the arguments, before the classes arrive.
        updateSelection(this);
        return view;
    }

    /** The ticked copy of the class (matched by id), or null. */
    public static Clazz findSelectedClazz(ClazzSelectFragment owner, Clazz clazz) {
        // Matching by id lets a freshly loaded class find its ticked copy from the arguments.
        for (Clazz selected : owner.selectedClazzes) {
            if (selected.id.equals(clazz.id)) {
                return selected;
            }
        }
        return null;
    }

    public static boolean isSelectMode(ClazzSelectFragment owner) {
        return owner.selectMode;
    }

    public static boolean isSelectAll(ClazzSelectFragment owner) {
        return owner.selectAll;
    }

    public static List<Clazz> getSelectedClazzes(ClazzSelectFragment owner) {
        return owner.selectedClazzes;
    }

    public List<Clazz> getClazzList() {
        return clazzes;
    }

    public static List<Clazz> getClazzes(ClazzSelectFragment owner) {
        return owner.clazzes;
    }

    public static ClazzSelectAdapter2 getAdapter(ClazzSelectFragment owner) {
        return owner.adapter;
    }

    public static View getLoadingView(ClazzSelectFragment owner) {
        return owner.loadingView;
    }

    /** "确定" counts the ticked classes and needs one. */
    public static void updateSelection(ClazzSelectFragment owner) {
        owner.toolbar.getRightAction().setText(owner.getString(R.string.course_clazz_select_count, owner.selectedClazzes.size()));
        // With zero ticked, the text shows 0 and the action is disabled.
        owner.toolbar.getRightAction().setEnabled(!owner.selectedClazzes.isEmpty());
    }
}
