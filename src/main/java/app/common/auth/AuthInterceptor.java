package app.common.auth;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;

import app.common.callback.ActionCallback;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches a request for an expired sign-in: when the server answers 401, the caller's action runs
 * once more on the main thread, as long as its owner is still started.
 */
public class AuthInterceptor implements Interceptor {
    public final Context context;
    public final LifecycleOwner owner;
    public final ActionCallback callback;
    private boolean retried;

    public AuthInterceptor(Context context, LifecycleOwner owner, ActionCallback callback) {
        this.context = context;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED && callback != null && !retried) {
            retried = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    callback.onAction();
                }
            });
        }
        return response;
    }
}
