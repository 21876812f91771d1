/*
 * Builds each homework row in code as a horizontal line of text views: the title, which takes the
 * spare width, a delete action and a remind action. Each action sends its homework to the
 * HomeworkItemListener set by setItemListener.
 */
package app.misavio.listener;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.HomeworkInfo;

import java.util.List;

/**
 * The homework rows: the title, then "删除" (the listener's onDeleteItemClick, whose request deletes it)
 * and "取消提醒" (onCancelRemindClick, whose request cancels its reminder; "已取消" once done).
 */
public class HomeworkAdapter extends BaseAdapter {

    public interface HomeworkItemListener {
        void onDeleteItemClick(HomeworkInfo homework);

        void onCancelRemindClick(HomeworkInfo homework);
    }

    private final Activity activity;
    private final List<HomeworkInfo> items;
    /**
     * Must be set before any action is tapped, because the click lambdas call it without a null
     * check.
     */
    private HomeworkItemListener itemListener;

    public HomeworkAdapter(Activity activity, List<HomeworkInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setItemListener(HomeworkItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HomeworkInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private TextView text(LinearLayout row, String text, float weight) {
        TextView view = new TextView(activity);
        view.setPadding(24, 24, 24, 24);
        view.setText(text);
        // A weight of 0 gives a view as wide as its text; any other weight gives width 0, so the
        // weights share the remaining space.
        row.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeworkInfo homework = items.get(position);
        // A new row is built on every call and convertView is ignored.
        LinearLayout row = new LinearLayout(activity);
        text(row, homework.getTitle(), 1);
        // The actions take the taps; the row's own tap (the list's item click) opens the homework.
        TextView delete = text(row, activity.getString(R.string.common_delete), 0);
        delete.setFocusable(false);
        delete.setOnClickListener(v -> itemListener.onDeleteItemClick(homework));
        Integer status = homework.getStatus();
        // A folder has no reminder.
        TextView remind = text(row, homework.isFolder() ? "" : activity.getString(status != null && status == 2
                ? R.string.course_homework_remind_cancelled : R.string.course_homework_remind_cancel), 0);
        remind.setFocusable(false);
        if (!homework.isFolder()) {
            // A folder's remind view stays blank and has no click handler.
            remind.setOnClickListener(v -> itemListener.onCancelRemindClick(homework));
        }
        return row;
    }
}
