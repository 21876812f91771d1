/*
 * Opens the list of a user's topics from the page's JSON. The title depends on whether the user is
 * the current account and on the "sex" field. The user's id, gender, resolved name, the
 * "note_topic" tag and the title go into a Bundle, and DynamicListFragment is launched with it.
 */
package app.jsbridge.client;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.util.StringUtils;
import app.contact.ContactNameResolver;
import app.filepicker.ui.DynamicListFragment;
import app.jsbridge.JsClient;
import a.f.n.base.ActivityLauncher;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 打开用户动态
 */
@JsClient(name = "CLIENT_OPEN_ABOUTUSER_TOPICS")
@NBSInstrumented
public class OpenUserTopicsClient extends ClientBase {

    public OpenUserTopicsClient(Activity activity, WebClient host) {
        super(activity, host);
    }

    /**
     * The puid is passed to ContactNameResolver together with the page's realname, and the
     * resolved name is stored as "aboutUserName".
     */
    private void openUserTopics(Activity activity, String title, String puid, String name, int sex) {
        Bundle args = new Bundle();
        if (TextUtils.isEmpty(puid)) {
            return;
        }
        args.putString("puid", puid);
        args.putInt("gender", sex);
        args.putString("aboutUserName", ContactNameResolver.getInstance(activity).resolveName(puid, name));
        args.putString("tag", "note_topic");
        args.putString("title", title);
        ActivityLauncher.launch(activity, DynamicListFragment.class, args);
    }

    @Override
    public void execute(String data) {
        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt reads a missing or non-numeric puid as 0, which still becomes the string "0"
            // below.
            int aboutuid = jsonObject.optInt("puid");
            String aboutuserName = jsonObject.optString("realname");
            int aboutuserSex = jsonObject.optInt("sex");
            String title;

            // Compares the account puid with the page's puid as strings. Example: account "1001"
            // and page puid 1001 give "1001", so the own-topic title is used whatever "sex" says.
            if (StringUtils.isEqual(AccountManager.getInstance().getAccount().getPuid(), aboutuid + "")) {
                title = activity.getString(R.string.js_user_myTopic);
            } else if (aboutuserSex == 0) {
                title = activity.getString(R.string.js_user_herTopic);
            } else if (aboutuserSex == 1) {
                title = activity.getString(R.string.js_user_hisTopic);
            } else {
                title = activity.getString(R.string.js_user_taTopic);
            }
            openUserTopics(activity, title, aboutuid + "",
                    aboutuserName, aboutuserSex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
