/*
 * Lists lesson plans with an edit button and a delete button on each row. Each button gets a
 * listener object built from the adapter and that row's lesson. The inner lessonListener, reached
 * through getLessonListener, forwards its two callbacks to the LessonActionListener when one is
 * set.
 */
package app.misavio.listener;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Lesson;
import com.elnoren.mobile.R;

import java.util.List;

/**
 * Rows of the lesson-plan list: the title, with an edit and a delete action on each row.
 */
public class LessonAdapter extends BaseAdapter {

    public interface LessonActionListener {
        void onLessonDelete(Lesson lesson);

        void onLessonShare(Lesson lesson);
    }

    /** The row actions: a click on delete and on edit. */
    public interface LessonListener {
        void onLessonClick(Lesson lesson);

        void onLessonEdit(Lesson lesson);
    }

    private final Activity activity;
    private final List<Lesson> lessons;
    private LessonActionListener lessonActionListener;
    /**
     * onLessonClick forwards to onLessonDelete, and onLessonEdit forwards to onLessonShare; with
     * no action listener set, both do nothing.
     */
    private final LessonListener lessonListener = new LessonListener() {
        @Override
        public void onLessonClick(Lesson lesson) {
            // The listener is read when the call happens, so one set later with
            // setLessonActionListener still receives it.
            if (lessonActionListener != null) {
                lessonActionListener.onLessonDelete(lesson);
            }
        }

        @Override
        public void onLessonEdit(Lesson lesson) {
            if (lessonActionListener != null) {
                lessonActionListener.onLessonShare(lesson);
            }
        }
    };

    public LessonAdapter(Activity activity, List<Lesson> lessons) {
        this.activity = activity;
        this.lessons = lessons;
    }

    public void setLessonActionListener(LessonActionListener listener) {
        lessonActionListener = listener;
    }

    public static LessonListener getLessonListener(LessonAdapter adapter) {
        return adapter.lessonListener;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public Lesson getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; its title and both click listeners are set again below, so it
        // never keeps the lesson it showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_lesson, parent, false);
        Lesson lesson = getItem(position);
        ((TextView) view.findViewById(R.id.tvLessonTitle)).setText(lesson.title);
        // New listener objects are made on every bind, each holding this adapter and the current
        // lesson.
        view.findViewById(R.id.btnLessonEdit).setOnClickListener(new LessonEditClickListener(this, lesson));
        view.findViewById(R.id.btnLessonDelete).setOnClickListener(new LessonClickListener(this, lesson));
        return view;
    }
}
