/*
 * Background task that fetches the users-group id used by group creation. Before the task runs,
 * the activity's loading view is shown; afterwards it is hidden. A failure shows the server's
 * error message or a fixed fallback text. On success, the "usersGroupId" field is parsed from the
 * returned JSON string and handed to the activity.
 */
package app.filepicker.ui;

import android.view.View;

import app.common.task.AsyncTaskBase;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

@NBSInstrumented
public class GroupInfoLoadTask extends AsyncTaskBase {
    public final GroupCreateActivity activity;

    public GroupInfoLoadTask(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        // The loading view is hidden first, so it also clears on a null result.
        GroupCreateActivity.getLoadingView(this.activity).setVisibility(View.GONE);
        if (result == null) {
            return;
        }
        String errorMsg;
        TData<String> data = (TData) result;
        int whiteResult = data.getResult();
        // A result code other than 1, or success with no data, counts as failure.
        if (whiteResult != 1 || data.getData() == null) {
            errorMsg = data.getErrorMsg();
            if (StringUtils.isEmpty(errorMsg)) {
                // A fixed fallback text is used when the server sends an empty error message.
                errorMsg = "\u62b1\u6b49\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
            }
            ToastUtils.show(GroupCreateActivity.getHostActivity(this.activity), errorMsg);
            return;
        }
        errorMsg = data.getMsg();
        String resultString = data.getData();
        if (!StringUtils.isBlank(resultString)) {
            try {
                // optString with a default of "" stores an empty id when the key is missing, and
                // handleUsersGroupId still runs. A JSON parse error skips both calls and only
                // prints the trace.
                GroupCreateActivity.setUsersGroupId(this.activity, NBSJSONObjectInstrumentation.init(resultString).optString("usersGroupId", ""));
                GroupCreateActivity.handleUsersGroupId(this.activity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPreExecute() {
        GroupCreateActivity.getLoadingView(this.activity).setVisibility(View.VISIBLE);
    }
}
