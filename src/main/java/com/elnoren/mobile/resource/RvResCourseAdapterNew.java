/*
 * Binds each Resource in the list to a course row and, for a course with classes, a nested list of
 * those classes. A row shows a name and teacher taken from a Course, from a Clazz's course, or a
 * folder name from a FolderInfo. A Course with more than three classes shows only the first three
 * until expandStates marks its resource key as expanded, and the shared moreItem row is added as
 * the toggle. Taps on class rows go to ClazzClickListener, and taps on the toggle go to
 * ClazzExpandListener; both receive the nested adapter. Expand state is kept here by resource key,
 * so it persists while rows are recycled and rebound.
 */
package com.elnoren.mobile.resource;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resource.ui.ClazzClickListener;
import app.resource.ui.ClazzExpandListener;
import app.resource.ui.ResourceUnwrapper;

/**
 * Rows of the user's course list: a course with its teacher, a class with its course, or a folder
 * of courses; stuck rows carry a tag.
 */
public class RvResCourseAdapterNew extends RecyclerView.Adapter<RvResCourseAdapterNew.CourseHolder> {
    private final Context context;
    private final List<Resource> resources;
    /**
     * Maps a resource key to whether its class list is expanded; a missing key or false means
     * collapsed. Both bind methods read it, and code holding getExpandStates can change it.
     */
    private final Map<String, Boolean> expandStates = new HashMap<>();
    /**
     * A sentinel row matched by identity (==) in ClazzAdapter, never by content; one instance is
     * shared by every course.
     */
    private final Clazz moreItem = new Clazz();
    private OnClazzClickListener onClazzClickListener;

    /** Hears a tap on one of a course's classes. */
    public interface OnClazzClickListener {
        void onClazzClick(int position, Course course, Clazz clazz);
    }

    public RvResCourseAdapterNew(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    public void setOnClazzClickListener(OnClazzClickListener listener) {
        onClazzClickListener = listener;
    }

    public static OnClazzClickListener getOnClazzClickListener(RvResCourseAdapterNew adapter) {
        return adapter.onClazzClickListener;
    }

    public static Map<String, Boolean> getExpandStates(RvResCourseAdapterNew adapter) {
        return adapter.expandStates;
    }

    /** The last row of a course's classes past three: it shows or hides the rest. */
    public static Clazz getMoreItem(RvResCourseAdapterNew adapter) {
        return adapter.moreItem;
    }

    public Resource getItem(int position) {
        return resources.get(position);
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    @NonNull
    @Override
    public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(context).inflate(R.layout.item_res_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseHolder holder, int position) {
        Resource resource = resources.get(position);
        // The unwrapped content may be a Course, Clazz, FolderInfo or something else; anything
        // else leaves name and teacher null.
        Object contents = ResourceUnwrapper.unwrap(resource);
        String name = null;
        String teacher = null;
        if (contents instanceof Course) {
            name = ((Course) contents).name;
            teacher = ((Course) contents).teacherfactor;
        } else if (contents instanceof Clazz) {
            Course course = ((Clazz) contents).course;
            name = course == null ? null : course.name;
            teacher = course == null ? null : course.teacherfactor;
        } else if (contents instanceof FolderInfo) {
            name = ((FolderInfo) contents).getFolderName();
        }
        holder.name.setText(name);
        holder.teacher.setText(teacher);
        // Folder rows, class rows whose course is null, and unknown contents have no teacher, so
        // the teacher line is removed.
        holder.teacher.setVisibility(teacher == null ? View.GONE : View.VISIBLE);
        // The tag shows only when topsign is exactly 1.
        holder.tag.setVisibility(resource.getTopsign() == 1 ? View.VISIBLE : View.GONE);
        // Only a Course row gets a nested list; a Clazz row never shows one, even if its course
        // has classes.
        Course course = contents instanceof Course ? (Course) contents : null;
        // Hiding the list before returning keeps a recycled holder from still showing classes
        // bound for an earlier row.
        if (course == null || course.clazzList == null || course.clazzList.isEmpty()) {
            holder.clazzView.setVisibility(View.GONE);
            return;
        }
        // Working on a copy means adding moreItem never touches course.clazzList.
        List<Clazz> shown = new ArrayList<>(course.clazzList);
        // Example: with 5 classes collapsed there are 3 classes plus "more", 4 rows; expanded
        // there are 5 plus "less", 6 rows. With exactly 3 classes there are 3 rows and no toggle.
        if (shown.size() > 3) {
            if (!Boolean.TRUE.equals(expandStates.get(resource.getKey()))) {
                // The sublist is copied so the later add goes into a new list and not through the
                // view into its backing list.
                shown = new ArrayList<>(shown.subList(0, 3));
            }
            shown.add(moreItem);
        }
        holder.clazzView.setVisibility(View.VISIBLE);
        holder.clazzView.setLayoutManager(new LinearLayoutManager(context));
        // Each bind builds a new nested adapter that captures this position and key, so a stale
        // nested adapter is replaced on the next bind.
        holder.clazzView.setAdapter(new ClazzAdapter(position, resource.getKey(), course, shown));
    }

    /** The classes of one course: three, then "more" that shows the rest (and hides them again). */
    public class ClazzAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Gives listeners, which receive only the nested adapter, a way to reach the enclosing
         * adapter and its state.
         */
        public final RvResCourseAdapterNew outer = RvResCourseAdapterNew.this;
        private final int position;
        private final String itemKey;
        private final Course course;
        private final List<Clazz> clazzList;

        ClazzAdapter(int position, String itemKey, Course course, List<Clazz> clazzList) {
            this.position = position;
            this.itemKey = itemKey;
            this.course = course;
            this.clazzList = clazzList;
        }

        public static int getPosition(ClazzAdapter adapter) {
            return adapter.position;
        }

        public static String getItemKey(ClazzAdapter adapter) {
            return adapter.itemKey;
        }

        public static List<Clazz> getClazzList(ClazzAdapter adapter) {
            return adapter.clazzList;
        }

        @Override
        public int getItemCount() {
            return clazzList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_res_clazz, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
            Clazz clazz = clazzList.get(index);
            TextView name = holder.itemView.findViewById(R.id.tv_clazz_name);
            // An identity check, so no real class, whatever its fields, is mistaken for the toggle
            // row.
            if (clazz == moreItem) {
                boolean expanded = Boolean.TRUE.equals(expandStates.get(itemKey));
                // The label reads "less" when expanded; the listener gets the current state so it
                // can flip it.
                name.setText(expanded ? R.string.res_clazz_less : R.string.res_clazz_more);
                holder.itemView.setOnClickListener(new ClazzExpandListener(this, expanded, course));
            } else {
                name.setText(clazz.name);
                holder.itemView.setOnClickListener(new ClazzClickListener(this, course, clazz));
            }
        }
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView teacher;
        final TextView tag;
        final RecyclerView clazzView;

        /**
         * Looks up the views of item_res_course once per holder so binding does not search again.
         */
        CourseHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_course_name);
            teacher = itemView.findViewById(R.id.tv_course_teacher);
            tag = itemView.findViewById(R.id.tv_course_tag);
            clazzView = itemView.findViewById(R.id.rv_clazz);
        }
    }
}
