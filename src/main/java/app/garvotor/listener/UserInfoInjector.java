/*
 * Writes the logged-in user's id and name from preferences into the page's localStorage by loading
 * JavaScript into the WebView. A missing preference gives an empty string.
 */
package app.garvotor.listener;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.WebPageActivity;

public class UserInfoInjector implements Runnable {

    public final WebPageActivity activity;

    public UserInfoInjector(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String userid = WebPageActivity.getUserPrefs(activity).getString("login_user_id", "");
        String name = WebPageActivity.getUserPrefs(activity).getString("login_user_personal_name", "");
        JSONObject myUserInfo = new JSONObject();
        myUserInfo.put("userid", userid);
        myUserInfo.put("realname", name);
        // escape the JSON for use inside a single-quoted JS string literal
        String userInfoJson = myUserInfo.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
        String js = "javascript:function prepareUserInfo() {window.localStorage.setItem('elnoren_user_infos','" + userInfoJson + "');\nwindow.localStorage.setItem('elnoren_user_login_time',(new Date()).getTime());}";
        // The first URL only defines prepareUserInfo, and the second runs it; running it also
        // stores the current time in milliseconds.
        WebPageActivity.getWebView(activity).loadUrl(js);
        WebPageActivity.getWebView(activity).loadUrl("javascript:prepareUserInfo();");
    }
}
