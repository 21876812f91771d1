/*
 * A screen listing the lesson plans of the course passed as the extra, fetched on a background
 * thread, with a check box per row that is kept in step with the selected list. The toolbar's
 * first right action asks to confirm saving, and its second right action asks to clear. The
 * dialog's OK button then runs PreparationDialogOkListener or ClearSelectionClickListener. Each
 * dismissal redraws the list so the boxes again match selected. save turns the selected lessons
 * into their ids, passes them to SelectionHelper and returns them to the caller. The static
 * getters expose both lists to outside code that holds only the activity.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Lesson;
import com.elnoren.mobile.R;
import com.fanzhou.to.TDataListOld;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.common.dialog.ConfirmDialog;
import app.core.course.api.data.FolderApi;
import app.course.SelectionHelper;
import app.course.listener.ClearSelectionClickListener;
import app.course.listener.CourseCheckboxItemClickListener;
import app.course.listener.PreparationDialogOkListener;

/**
 * A teacher ticks lesson plans of a course: a row's tap ticks it, "确定" keeps the ticked ones
 * (SelectionHelper, and the extra "lessonIds" back), "清空" empties the choice. Extra: course.
 */
public class CoursePreparationListActivity extends BaseProtectionActivity {
    /**
     * Only added to on the UI thread, inside the runOnUiThread block below.
     */
    private final List<Lesson> preparations = new ArrayList<>();
    /**
     * Holds Lesson objects and is searched with contains and remove, so Lesson's equals decides
     * what counts as ticked.
     */
    private final List<Lesson> selected = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_preparation);
        CToolbar toolbar = findViewById(R.id.toolbar);
        // The tapped view is compared by identity with each toolbar action; any other view does
        // nothing.
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                onBackPressed();
            } else if (v == bar.getRightAction()) {
                ask(R.string.course_preparation_confirm, true);
            } else if (v == bar.getRightAction2()) {
                ask(R.string.course_preparation_clear, false);
            }
        });
        SwipeRecyclerView list = findViewById(R.id.rv_preparation);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A tap on a row, not on its box, goes to CourseCheckboxItemClickListener, which is given
        // this activity.
        list.setOnItemClickListener(new CourseCheckboxItemClickListener(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_course_preparation, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Lesson lesson = preparations.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(lesson.title);
                CheckBox box = holder.itemView.findViewById(R.id.cb_selector);
                // The old listener is removed first. A recycled box still has the listener of the
                // lesson it showed before, and setChecked would otherwise fire it and change
                // selected for that lesson.
                box.setOnCheckedChangeListener(null);
                box.setChecked(selected.contains(lesson));
                box.setOnCheckedChangeListener((b, on) -> {
                    // Removing first keeps at most one copy of a lesson: ticking removes and then
                    // adds it, while unticking only removes it.
                    selected.remove(lesson);
                    if (on) {
                        selected.add(lesson);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return preparations.size();
            }
        };
        list.setAdapter(adapter);
        Course course = getIntent().getParcelableExtra("course");
        // The network call runs off the main thread. A null answer, or one without data, leaves
        // the list empty and shows no message.
        new Thread(() -> {
            TDataListOld<Lesson> lessons = FolderApi.getLessonList(this, null, course);
            if (lessons != null && lessons.getData() != null) {
                runOnUiThread(() -> {
                    // The lessons are appended and the adapter is notified on the UI thread, where
                    // the RecyclerView may be touched.
                    preparations.addAll(lessons.getData());
                    adapter.notifyDataSetChanged();
                });
            }
        }).start();
    }

    private void ask(int message, boolean save) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // The positive button's handler is then set directly on its view, which chooses between
        // saving and clearing.
        dialog.setMessage(message).setNegativeButton(R.string.course_back, null).setPositiveButton(R.string.ok, null);
        dialog.findViewById(R.id.ui_dialog_positive).setOnClickListener(save
                ? new PreparationDialogOkListener(this, dialog) : new ClearSelectionClickListener(this, dialog));
        // Every dismissal redraws all rows, so after a clear the boxes show as unticked.
        dialog.setOnDismissListener(d -> adapter.notifyDataSetChanged());
        dialog.show();
    }

    public static List<Lesson> getPreparations(CoursePreparationListActivity activity) {
        return activity.preparations;
    }

    public static List<Lesson> getSelected(CoursePreparationListActivity activity) {
        return activity.selected;
    }

    /**
     * The ids keep the order in which the lessons were ticked. An empty selection still returns
     * RESULT_OK with an empty list.
     */
    public static void save(CoursePreparationListActivity activity) {
        ArrayList<String> ids = new ArrayList<>();
        for (Lesson lesson : activity.selected) {
            ids.add(lesson.id);
        }
        SelectionHelper.select(ids);
        activity.setResult(RESULT_OK, new Intent().putStringArrayListExtra("lessonIds", ids));
        activity.finish();
    }
}
