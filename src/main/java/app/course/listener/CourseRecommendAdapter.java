/*
 * Feeds recommended classes, or courses when there are no classes, to a list view with two extra
 * slots at the end. getCount, getItem and getItemId all use the class list whenever it is
 * non-empty; getView renders placeholders or a hidden copy in the extra slots. The setters only
 * swap the lists, so the caller must call notifyDataSetChanged afterwards.
 */
package app.course.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.misavio.aphone.view.AsyncImageView;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;

public class CourseRecommendAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Clazz> clazzes;
    public ArrayList<Course> courses;

    public CourseRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (clazzes != null && !clazzes.isEmpty()) {
            // Two trailing slots after the items: 3 classes give 5, and no classes with a null
            // course list give 0.
            return clazzes.size() + 2;
        } else if (courses == null) {
            return 0;
        } else {
            return courses.size() + 2;
        }
    }

    @Override
    public Object getItem(int i) {
        // With n items the count is n + 2, so only indexes 0 to n - 1 return data; the two extra
        // slots give null.
        if (i + 3 > getCount()) {
            return null;
        } else if (clazzes != null && !clazzes.isEmpty()) {
            return clazzes.get(i);
        } else {
            return courses.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        if (i + 3 > getCount()) {
            return -1;
        } else if (clazzes != null && !clazzes.isEmpty()) {
            // The id string is parsed as a long; a non-numeric id throws NumberFormatException.
            return Long.parseLong(clazzes.get(i).id);
        } else {
            return Long.parseLong(courses.get(i).id);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int offset = position + 2;
        // Trace with n items: the last slot, n + 1, is always a placeholder; slot n is a
        // placeholder when n is even, e.g. n = 4, while with odd n, e.g. n = 3, slot 3 becomes an
        // invisible item view.
        if (position + 1 == getCount() || (offset == getCount() && position % 2 == 0)) {
            return LayoutInflater.from(context).inflate(R.layout.main_bottom_placeholder, null);
        }
        ViewHolder viewHolder;
        // Placeholders are inflated without a tag, so they are never reused as item views.
        if (view != null && view.getTag() != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_course_recommend, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = view.findViewById(R.id.icon);
            viewHolder.title = view.findViewById(R.id.title);
            viewHolder.progressLayout = view.findViewById(R.id.ll_progress);
            viewHolder.progressBar = view.findViewById(R.id.pb_job);
            viewHolder.progressText = view.findViewById(R.id.tv_job_progress);
            viewHolder.creator = (TextView) view.findViewById(R.id.creator);
            view.setTag(viewHolder);
        }
        if (offset == getCount()) {
            view.setVisibility(View.INVISIBLE);
            // The hidden slot is bound to the previous item, n - 1, so the lookup below stays in
            // range.
            position--;
        } else {
            // A reused view may have been hidden in the extra slot, so visibility is reset each
            // time.
            view.setVisibility(View.VISIBLE);
        }
        Course course;
        if (clazzes != null && !clazzes.isEmpty()) {
            course = clazzes.get(position).course;
        } else {
            course = courses.get(position);
        }
        // Creator line: teacherfactor, then the school in brackets, e.g. X and Y give "X(Y)", and
        // a school alone gives "(Y)".
        String creator = "";
        if (!TextUtils.isEmpty(course.teacherfactor)) {
            creator = creator + course.teacherfactor;
        }
        String url = course.imageurl;
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("/origin/", "/340_202c/");// request the 340_202c variant instead of the original image
        }
        viewHolder.icon.setImageUrl(url);
        viewHolder.title.setText(course.name);
        if (!TextUtils.isEmpty(course.provideschool)) {
            creator += ("(" + course.provideschool + ")");
        }
        viewHolder.creator.setText(creator);
        return view;
    }


    private class ViewHolder {
        public AsyncImageView icon;
        public TextView title;
        public LinearLayout progressLayout;
        public ProgressBar progressBar;
        public TextView progressText;
        public TextView creator;
    }

    public ArrayList<Clazz> getClazzes() {
        return clazzes;
    }

    public void setClazzes(ArrayList<Clazz> clazzes) {
        this.clazzes = clazzes;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<Course> courses) {
        this.courses = courses;
    }
}
