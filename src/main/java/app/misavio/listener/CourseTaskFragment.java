/*
 * Loads a class's activities once into tasks and rebuilds the shown list from them whenever the
 * search text or the status filter changes. show() is the one filter step: it keeps a task when
 * its status matches the chosen one (or the choice is -1) and its name contains the trimmed search
 * text, then redraws. showFilter draws the filter label with a down or up arrow for a closed or
 * open popup. The popup's dismiss listener and the list's scroll listener are separate classes
 * that reach the callback, the focus check and the search box through the static accessors.
 */
package app.misavio.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassTask;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.common.json.GsonHolder;
import app.course.remote.MobileLearnRepository;
import app.course.ui.WebViewLauncher;
import app.mobile.main.widget.text.TextCallback;

/**
 * A class's in-class activities to look through (arguments "course", "clazz"): found by name as
 * typed, filtered by status from the "状态" popup; a tap opens one. While a search is typed, the
 * search box takes the focus back once the list stops scrolling.
 */
public class CourseTaskFragment extends Fragment {

    /** Told when the status popup closes. */
    public interface PopupCallback {
        void onPopupDismiss();
    }

    /**
     * Indexed by status + 1, so -1 picks the first entry ("all") and 2 picks the last.
     */
    private static final int[] STATUS_TEXTS = {R.string.course_ctask_all, R.string.course_task_not_started,
            R.string.course_task_running, R.string.course_task_ended};

    /**
     * The full loaded list; shown below is the filtered copy the adapter reads, rebuilt by show().
     */
    private final List<ClassTask> tasks = new ArrayList<>();
    private final List<ClassTask> shown = new ArrayList<>();
    private EditText searchView;
    private TextView filterView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /** -1 every status, else 0 not started, 1 running, 2 ended. */
    private int status = -1;
    /**
     * Puts the label's arrow back to the closed form when the popup goes away.
     */
    private final PopupCallback popupCallback = () -> showFilter(false);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_task, container, false);
        searchView = view.findViewById(R.id.course_ctask_search);
        searchView.addTextChangedListener(new TextCallback() {
            @Override
            public void onTextChanged(String content) {
                // Each change to the text filters the full list again.
                show();
            }
        });
        filterView = view.findViewById(R.id.course_ctask_filter);
        filterView.setOnClickListener(this::openFilter);
        // The label starts with the "all" text and the closed arrow, because status starts at -1.
        showFilter(false);
        RecyclerView list = view.findViewById(R.id.course_ctask_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addOnScrollListener(new ScrollFocusListener(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // The padding is in raw pixels, not dp.
                row.setPadding(32, 24, 32, 24);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ClassTask task = shown.get(position);
                TextView row = (TextView) holder.itemView;
                // The status text is STATUS_TEXTS[status + 1], so a task's status must be -1 to 2
                // for this lookup to work.
                row.setText(task.getName() + "  " + getString(STATUS_TEXTS[task.getStatus() + 1]));
                row.setOnClickListener(v -> WebViewLauncher.getInstance().open(getContext(), task.getName(), 2, task.getUrl()));
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        };
        list.setAdapter(adapter);
        Course course = getArguments().getParcelable("course");
        Clazz clazz = getArguments().getParcelable("clazz");
        MobileLearnRepository.getInstance().fetchTeacherActive(course.id, clazz.id, "", "").observe(this, resource -> {
            // Only a response with status 1 replaces the list; anything else leaves the earlier
            // tasks in place.
            if (resource != null && resource.isSuccess() && resource.data != null && resource.data.getStatus() == 1) {
                tasks.clear();
                // The data field is turned into a string and parsed again as a JSON list of
                // ClassTask; show() then applies the current search and filter to it.
                tasks.addAll(GsonHolder.get().<List<ClassTask>>fromJson(String.valueOf(resource.data.getData()),
                        new TypeToken<List<ClassTask>>() {
                        }.getType()));
                show();
            }
        });
        return view;
    }

    private void show() {
        // An empty search matches every name, since any string contains the empty string.
        String word = searchView.getText().toString().trim();
        shown.clear();
        for (ClassTask task : tasks) {
            if ((status < 0 || task.getStatus() == status) && task.getName().contains(word)) {
                shown.add(task);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showFilter(boolean open) {
        filterView.setText(getString(R.string.course_ctask_filter, getString(STATUS_TEXTS[status + 1]), open ? "▴" : "▾"));
    }

    /** The statuses under the filter; a pick filters the list and closes it. */
    private void openFilter(View anchor) {
        LinearLayout options = new LinearLayout(getContext());
        options.setOrientation(LinearLayout.VERTICAL);
        options.setBackgroundColor(0xFFFFFFFF);
        // The popup is as wide as its parent and as tall as its options, and it is created
        // focusable.
        PopupWindow popup = new PopupWindow(options, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < STATUS_TEXTS.length; i++) {
            TextView option = new TextView(getContext());
            option.setPadding(32, 24, 32, 24);
            option.setText(STATUS_TEXTS[i]);
            // Turns the row index into a status: row 0 is -1 (all), row 2 is 1. A fresh variable
            // each time round the loop lets each lambda keep its own value.
            int picked = i - 1;
            option.setOnClickListener(v -> {
                status = picked;
                show();
                // Dismissing runs the PopupDismissListener set below, which is how the label's
                // arrow returns to the closed form.
                popup.dismiss();
            });
            options.addView(option);
        }
        popup.setOnDismissListener(new PopupDismissListener(this));
        popup.showAsDropDown(anchor);
        // The arrow is switched to the open form once the popup is showing.
        showFilter(true);
    }

    public static PopupCallback getPopupCallback(CourseTaskFragment owner) {
        return owner.popupCallback;
    }

    /** A search is typed: the box keeps the focus. */
    public static boolean isFocusRequired(CourseTaskFragment owner) {
        // Counts the raw text, so a box with only spaces still keeps the focus even though show()
        // trims the spaces away before matching.
        return owner.searchView.length() > 0;
    }

    public static View getFocusView(CourseTaskFragment owner) {
        return owner.searchView;
    }
}
