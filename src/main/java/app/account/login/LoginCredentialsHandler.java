/*
 * Posts login and code requests as form data to the sign-in service and hands each parsed JSON
 * reply back on the main thread. handle and requestCode build a form and a Reply, post sends it
 * through one shared client, and deliver moves to the main looper before calling the Reply. A
 * reply whose result is 1 counts as success. Any other reply, a body that is not JSON, or a
 * network failure goes to the caller's error callback.
 */
package app.account.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.auth.callback.LoginStateCallback;
import app.auth.callback.ResultCallback;
import app.protect.network.ServerUrlInterceptor;

import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.mobile.study.account.LoginByCodeActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends what the login screens collected to the sign-in service: the account with its password
 * (LoginActivity) or the phone with its code (LoginByCodeActivity), and the code requests.
 */
public class LoginCredentialsHandler {
    public static final String PASSPORT_URL = "https://passport2.study.example/api/";
    private static final String NETWORK_ERROR = "网络异常，请稍后再试";
    /**
     * One client is shared by every request, so the interceptor and connections are set up once.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ServerUrlInterceptor()).build();

    /**
     * The activity must be a LoginByCodeActivity or a LoginActivity, because any other type fails
     * the cast below. On the code screen, account and password carry the phone and the code.
     */
    public static void handle(Activity activity, String account, String password) {
        final LoginStateCallback callback;
        FormBody.Builder form = new FormBody.Builder();
        String path;
        if (activity instanceof LoginByCodeActivity) {
            callback = LoginByCodeActivity.getLoginCallback((LoginByCodeActivity) activity);
            path = "login-code";
            form.add("phone", account).add("code", password)
                    .add("countrycode", LoginByCodeActivity.getNationalCode((LoginByCodeActivity) activity));
        } else {
            callback = LoginActivity.getLoginCallback((LoginActivity) activity);
            path = "login";
            form.add("uname", account).add("password", password);
        }
        post(path, form, new Reply() {
            @Override
            public void onReply(JSONObject json) {
                // optInt gives 0 when result is missing, so only an explicit 1 succeeds.
                if (json != null && json.optInt("result") == 1) {
                    Account signedIn = new Gson().fromJson(json.optJSONObject("account").toString(), Account.class);
                    // The account is stored through AccountManager before the screen's callback
                    // runs, so the callback can already read it.
                    AccountManager.getInstance().login(signedIn);
                    callback.onLoginSuccess();
                } else {
                    // A null json means the request failed or the body was not JSON. Otherwise
                    // errorMsg is shown, or an empty string if it is absent.
                    callback.onLoginError(json == null ? NETWORK_ERROR : json.optString("errorMsg"));
                }
            }
        });
    }

    /**
     * Asks the service to send a login code to the phone.
     */
    public static void requestCode(String phone, String countryCode, final ResultCallback callback) {
        // onStart runs on the calling thread before the request is even queued.
        callback.onStart();
        FormBody.Builder form = new FormBody.Builder().add("phone", phone).add("countrycode", countryCode);
        post("send-code", form, new Reply() {
            @Override
            public void onReply(JSONObject json) {
                if (json != null && json.optInt("result") == 1) {
                    callback.onSuccess(json.optString("msg"));
                } else {
                    callback.onError(json == null ? NETWORK_ERROR : json.optString("errorMsg"));
                }
            }
        });
    }

    private interface Reply {
        void onReply(JSONObject json);
    }

    private static void post(String path, FormBody.Builder form, final Reply reply) {
        Request request = new Request.Builder().url(PASSPORT_URL + path).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure delivers null, which each Reply turns into the network error text.
                deliver(reply, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed whatever the HTTP status, so valid JSON from an error
                // response is still delivered, and anything else leaves json null.
                JSONObject json = null;
                try {
                    json = new JSONObject(response.body().string());
                } catch (Exception e) {
                    // not an answer of the service
                }
                deliver(reply, json);
            }
        });
    }

    private static void deliver(final Reply reply, final JSONObject json) {
        // OkHttp calls back on its own threads, so the reply is posted to the main looper to let
        // callbacks touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reply.onReply(json);
            }
        });
    }
}
