/*
 * Posts a group ordering and reports the outcome to the sort activity through its handler. A
 * response whose "result" is 1 sends message 0 and then finishes the activity. Any other result
 * sends message 1, and so does a response that cannot be parsed.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.ui.GroupListInNoteSortCoverActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import app.base.util.NetworkUtils2;

import java.util.List;

import org.json.JSONException;

@NBSInstrumented
public class GroupSortRunnable implements Runnable {

    public final GroupListInNoteSortCoverActivity activity;
    public final String groupIds;
    public final List groups;

    public GroupSortRunnable(GroupListInNoteSortCoverActivity activity, String groupIds, List groups) {
        this.activity = activity;
        this.groupIds = groupIds;
        this.groups = groups;
    }

    @Override
    public void run() {
        // The response body is the return value, so the post has completed before the JSON parsing
        // below.
        String load = NetworkUtils2.post(groupIds, groups);
        try {
            // getInt throws JSONException when "result" is missing or not a number. That exception
            // is caught below and reported as a failure.
            if (NBSJSONObjectInstrumentation.init(load).getInt("result") == 1) {
                GroupListInNoteSortCoverActivity.getHandler(activity).sendEmptyMessage(0);
                activity.finish();
            } else {
                GroupListInNoteSortCoverActivity.getHandler(activity).sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            GroupListInNoteSortCoverActivity.getHandler(activity).sendEmptyMessage(1);
        }
    }

}
