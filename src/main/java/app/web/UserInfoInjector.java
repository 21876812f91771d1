/*
 * Stores the user's id and real name as JSON in the page's localStorage, along with the current
 * time as the login time. It does so by defining a JavaScript function through one loadUrl call
 * and running it through the next.
 */
package app.web;

import com.alibaba.fastjson.JSONObject;

public class UserInfoInjector implements Runnable {
    public final WebPageFragment owner;

    public UserInfoInjector(WebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", owner.getUserId());
        jsonObject.put("realname", owner.getRealName());
        // escaped for use inside a single-quoted JavaScript string
        String userInfo = jsonObject.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
        // The JSON sits between single quotes in the script, so a name such as O'Neil must reach
        // it as O\'Neil. Backslashes are doubled first so that the escapes added afterwards are
        // not doubled again.
        String javaScript = "javascript:" +
                "function prepareUserInfo() {" +
                "window.localStorage.setItem('elnoren_user_infos','"
                + userInfo + "');\n" +
                "window.localStorage.setItem('elnoren_user_login_time',(new Date()).getTime());" +
                "}";
        // The function is defined by this load and called by the next one, so the order of the two
        // loads matters.
        owner.getWebView().loadUrl(javaScript);
        owner.getWebView().loadUrl("javascript:prepareUserInfo();");
    }
}
