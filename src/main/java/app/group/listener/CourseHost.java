/*
 * Screen for one course comment passed in as "comment". Its button starts a new thread running
 * CourseLaunchTask, and the loading flag is shared with that task through static accessors. Below,
 * it lists the user's flowers: an ArrayAdapter draws the flowers list, which is filled by the
 * query started in onCreate through UserFlowerCallback.
 */
package app.group.listener;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.client.mobile.resource.flower.FlowerManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A course group's comment (extra "comment"): "进入课程" opens the course of the user's class
 * whose group the comment is in (CourseLaunchTask, off the main thread); below, the user's
 * flowers (UserFlowerCallback). The tree names no opener.
 */
public class CourseHost extends AppCompatActivity {
    private final List<UserFlower> flowers = new ArrayList<>();
    private ArrayAdapter<UserFlower> flowerAdapter;
    /**
     * Volatile because the flag is read and written from the launch thread as well as from the
     * main thread.
     */
    private volatile boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_host);
        final CommentValudateBean bean = (CommentValudateBean) getIntent().getSerializableExtra("comment");
        // Each tap starts a new thread. Overlapping taps are only held back if the task itself
        // checks the loading flag.
        findViewById(R.id.btnOpenCourse).setOnClickListener(v -> new Thread(new CourseLaunchTask(this, bean)).start());
        flowerAdapter = new ArrayAdapter<UserFlower>(this, android.R.layout.simple_list_item_1, flowers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                UserFlower flower = getItem(position);
                // A flower with no count shows 0 instead of failing.
                row.setText(getString(R.string.course_host_flowers, flower.getCount() == null ? 0 : flower.getCount().getFlowerCount()));
                return row;
            }
        };
        ((ListView) findViewById(R.id.lvCourseHostFlowers)).setAdapter(flowerAdapter);
        // The query is made for the current account's uid. The other filters are passed as null.
        FlowerManager.getInstance().queryFlowers(this, null, null, AccountManager.getInstance().getAccount().getUid(), null, new UserFlowerCallback(this));
    }

    public static boolean isLoading(CourseHost host) {
        return host.loading;
    }

    public static void setLoading(CourseHost host, boolean loading) {
        host.loading = loading;
    }

    public static Context getContext(CourseHost host) {
        return host;
    }

    public static String getUid(CourseHost host) {
        // Returns the account's puid, not its uid, whatever the method's name says.
        return AccountManager.getInstance().getAccount().getPuid();
    }

    public static List<UserFlower> getFlowers(CourseHost host) {
        // This is the same list the adapter was built on. Code that changes it must call
        // notifyDataSetChanged on the adapter so the rows follow.
        return host.flowers;
    }

    public static ArrayAdapter<UserFlower> getFlowerAdapter(CourseHost host) {
        return host.flowerAdapter;
    }
}
