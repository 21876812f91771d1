/*
 * Runs as a background task that sends the uid and invitation code as query parameters of one GET
 * and turns the JSON reply into a TMsgNew. A failure inside the request, from the connection to a
 * malformed reply, ends as result 0 with a fixed error message, so callers read the outcome from
 * result alone.
 */
package app.login.account;

import app.protect.network.ServerUrlInterceptor;

import com.elnoren.mobile.login.ValidInvitationCodeResult;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TMsgNew;
import com.google.gson.Gson;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends an invitation code to the sign-in service, to check it (result 4 names its unit) or to
 * bind it to the account.
 */
public class InviteCodeTask extends MyAsyncTask<Void, Void, TMsgNew> {
    public static final String URL = "https://passport2.study.example/api/invite-code";
    private final String uid;
    private final String code;
    private final String fromWhere;
    private final boolean checkOnly;

    public InviteCodeTask(String uid, String code, String fromWhere, boolean checkOnly) {
        this.uid = uid;
        this.code = code;
        this.fromWhere = fromWhere;
        this.checkOnly = checkOnly;
    }

    @Override
    public TMsgNew doInBackground(Void... params) {
        TMsgNew result = new TMsgNew();
        // For example, uid "7" and code "AB" with checkOnly set give the query
        // uid=7&code=AB&check=1; fromWhere is added only when it is not null.
        HttpUrl.Builder url = HttpUrl.parse(URL).newBuilder().addQueryParameter("uid", uid)
                .addQueryParameter("code", code);
        if (fromWhere != null) {
            url.addQueryParameter("fromWhere", fromWhere);
        }
        if (checkOnly) {
            url.addQueryParameter("check", "1");
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerUrlInterceptor()).build();
        try (Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            result.setResult(json.optInt("result"));
            // isNull is also true for a missing key, so errorCode stays null unless the reply
            // holds a value.
            result.setErrorCode(json.isNull("errorCode") ? null : json.optString("errorCode"));
            result.setErrorMsg(json.optString("errorMsg", null));
            result.setMsgOk(json.optString("msgOk", null));
            // Only result 4 carries a msg object; if it is missing, getJSONObject throws and the
            // catch turns the reply into result 0.
            if (result.getResult() == 4) {
                result.setMsg(new Gson().fromJson(json.getJSONObject("msg").toString(), ValidInvitationCodeResult.class));
            }
        } catch (Exception e) {
            result.setResult(0);
            result.setErrorMsg("网络异常，请稍后再试");
        }
        return result;
    }
}
