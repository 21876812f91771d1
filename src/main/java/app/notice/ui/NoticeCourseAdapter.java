/*
 * List adapter that shows each Course with its name, teacher text, student count, a tag and a
 * resized cover image. Row views are reused through a CourseViewHolder stored as the view tag. The
 * count and tag come from the course's class list. Image URLs are rewritten toward a 100x100
 * variant before loading. A CourseSelectListener can be set, but getView does not call it.
 */
package app.notice.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupAvatar;

import java.util.List;
import java.util.regex.Pattern;

public class NoticeCourseAdapter extends BaseAdapter {

    public List<Course> courses;
    /**
     * Stored by setCourseSelectListener; this adapter does not read it.
     */
    public CourseSelectListener listener;

    public NoticeCourseAdapter(List<Course> courses) {

        this.courses = courses;
    }

    public void setCourseSelectListener(CourseSelectListener listener) {

        this.listener = listener;
    }

    @Override
    public int getCount() {

        // A null list gives zero rows, so getItem is only reached when the list is non-null.
        return (courses == null) ? 0 : courses.size();
    }

    @Override
    public Course getItem(int position) {

        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the course.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        View root;
        CourseViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout params are not resolved
            // against the list.
            root = LayoutInflater.from(context).inflate(R.layout.item_my_course, null);
            holder = new CourseViewHolder(root);
            root.setTag(holder);
        } else {
            root = convertView;
            // Recycled rows carry their holder in the tag, so findViewById runs only when a row is
            // first inflated.
            holder = (CourseViewHolder) root.getTag();
        }

        final Course course = getItem(position);

        // Both views are reset first, so a recycled row whose course has an empty class list shows
        // no count and no tag.
        holder.countText.setText("");
        holder.selfTagText.setVisibility(View.GONE);
        // Each class overwrites both views, so the last class wins. Classes with counts 30 and 45
        // and states 1 then 0 show "45" with the tag hidden.
        for (Clazz clazz : course.clazzList) {
            holder.countText.setText("" + clazz.studentcount);
            if (clazz.state == 1) {
                holder.selfTagText.setVisibility(View.VISIBLE);
            } else {
                holder.selfTagText.setVisibility(View.GONE);
            }
        }

        // Course Title.
        holder.nameText.setText(course.name);
        holder.introText.setText(course.teacherfactor);

        String iconUrl = course.imageurl;
        // Example: ".../origin.jpg" becomes ".../100_100cQ50.jpg". replace changes every
        // occurrence of "origin", not just the first.
        if (iconUrl.contains("origin")) {
            iconUrl = iconUrl.replace("origin", "100_100cQ50");
        } else if (course.imageurl.contains("star3")) {
            // The brackets form character classes. So this matches two numbers of at least two
            // digits joined by an underscore, then any run of c, | or f, then any run of Q, 5 or
            // 0. For example "600_400cQ50" becomes "100_100c"; only the first match is replaced.
            Pattern pattern = Pattern.compile("[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*");
            iconUrl = pattern.matcher(course.imageurl).replaceFirst("100_100c");
        }

        holder.avatar.setImage(iconUrl);
        return root;
    }

    public static class CourseViewHolder {
        public View root;
        public GroupAvatar avatar;
        public ImageView icon;
        public TextView nameText;
        public TextView introText;
        public TextView checkArea;
        public TextView countText;
        public TextView selfTagText;
        public CheckBox selectBox;

        /**
         * Looks up every view once by id. icon, selectBox and checkArea are bound here but not set
         * by getView.
         */
        public CourseViewHolder(View view) {
            root = view;
            icon = (ImageView) view.findViewById(R.id.icon_next);
            countText = (TextView) view.findViewById(R.id.tv_num_count);
            selectBox = (CheckBox) view.findViewById(R.id.cb_selected);
            avatar = (GroupAvatar) view.findViewById(com.fanzhou.R.id.ivIcon);
            nameText = (TextView) view.findViewById(R.id.tvName);
            introText = (TextView) view.findViewById(R.id.tvIntroduction);
            checkArea = (TextView) view.findViewById(R.id.vCheckArea);
            selfTagText = (TextView) view.findViewById(R.id.tvTagSelf);
        }
    }

    public interface CourseSelectListener {

        void onCourseSelected(Course course);
    }
}
