/*
 * Creates a group in the edit screen's class. create shows the activity's loading view and sends
 * the course id, class id and name, with a parser that turns the reply into a Result.
 * GroupCreateCallback receives the reply, and onGroupCreated either closes the screen with
 * RESULT_OK or shows a toast.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.ClassManageGroupEditActivity;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.http.config.ApiHosts;
import app.protect.network.ApiClient;

/**
 * Creates a group in the edit screen's class (teachingClassManage/createGroup); a done creation
 * closes the screen with RESULT_OK.
 */
public class GroupCreator {

    public final ClassManageGroupEditActivity activity;

    public GroupCreator(ClassManageGroupEditActivity activity) {
        this.activity = activity;
    }

    public void create(String name) {
        // The loading view is shown before the request; getLoadingView lets the callback reach it.
        activity.loadingView.setVisibility(View.VISIBLE);
        ApiClient.getInstance()
                .parser(rawData -> {
                    Result result = new Result();
                    try {
                        JSONObject json = new JSONObject(rawData);
                        // The reply's "result" becomes the status and "msg" the message; optInt
                        // gives 0 when "result" is absent.
                        result.setStatus(json.optInt("result"));
                        result.setMessage(json.optString("msg"));
                    } catch (Exception e) {
                        // A reply that is not JSON becomes status 0, which onGroupCreated treats
                        // as a failure.
                        result.setStatus(0);
                    }
                    return result;
                })
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .createGroup(activity.course.id, activity.clazz.id, name)
                .enqueue(new GroupCreateCallback(this));
    }

    public static View getLoadingView(GroupCreator host) {
        return host.activity.loadingView;
    }

    public static void onGroupCreated(GroupCreator host, Result result) {
        // Only status 1 counts as created; a null result or any other status shows a toast.
        if (result != null && result.getStatus() == 1) {
            host.activity.setResult(android.app.Activity.RESULT_OK);
            host.activity.finish();
        } else {
            // The server's message is shown when it is present and not empty; otherwise the
            // generic create-failed text is used.
            ToastUtils.show(host.activity, result == null || result.getMessage() == null || result.getMessage().isEmpty()
                    ? host.activity.getString(R.string.course_group_create_failed) : result.getMessage());
        }
    }
}
