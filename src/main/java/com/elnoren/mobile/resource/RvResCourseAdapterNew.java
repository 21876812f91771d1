package com.elnoren.mobile.resource;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.List;

import app.resource.ui.ResourceUnwrapper;

/**
 * Rows of the user's course list: a course with its teacher, a class with its course, or a folder
 * of courses; stuck rows carry a tag.
 */
public class RvResCourseAdapterNew extends RecyclerView.Adapter<RvResCourseAdapterNew.CourseHolder> {
    private final Context context;
    private final List<Resource> resources;

    public RvResCourseAdapterNew(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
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
        holder.teacher.setVisibility(teacher == null ? View.GONE : View.VISIBLE);
        holder.tag.setVisibility(resource.getTopsign() == 1 ? View.VISIBLE : View.GONE);
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView teacher;
        final TextView tag;

        CourseHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_course_name);
            teacher = itemView.findViewById(R.id.tv_course_teacher);
            tag = itemView.findViewById(R.id.tv_course_tag);
        }
    }
}
