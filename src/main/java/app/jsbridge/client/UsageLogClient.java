/*
 * Logs a usage action about a user named by the page's JSON. The action text depends on whether
 * that user is the current account and on the "sex" field. It is passed to UsageLogHelper with the
 * user's puid as a string.
 */
package app.jsbridge.client;

import android.app.Activity;

import app.common.util.StringUtils;
import app.jsbridge.JsClient;
import app.usage.UsageLogHelper;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

@JsClient(name = "CLIENT_OPEN_ABOUTUSER_USAGELOG")
@NBSInstrumented
public class UsageLogClient extends ClientBase {

    public UsageLogClient(Activity activity, WebClient host) {
        super(activity, host);
    }

    @Override
    public void execute(String data) {
        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt reads a missing or non-numeric puid as 0, and optInt also accepts a numeric
            // string such as "1001".
            int aboutuid = jsonObject.optInt("puid");
            String action;
            int aboutuserSex = jsonObject.optInt("sex");
            // Example: account puid "1001" and page puid 1001 compare equal as "1001", so
            // usage_user_myAction is logged regardless of sex.
            if (StringUtils.isEqual(AccountManager.getInstance().getAccount().getPuid(), aboutuid + "")) {
                action = activity.getString(R.string.usage_user_myAction);
            } else if (aboutuserSex == 0) {
                action = activity.getString(R.string.usage_user_herAction);
            } else if (aboutuserSex == 1) {
                action = activity.getString(R.string.usage_user_hisAction);
            } else {
                action = activity.getString(R.string.usage_user_taAction);
            }
            // The third argument is always null here, and the puid goes last as its decimal
            // string.
            UsageLogHelper.log(activity, action, null, aboutuid + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
