package app.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.base.util.ToastUtils;

/**
 * Makes sure the signed-in user's data is at hand before a page sends something: the callback
 * hears the start, then 0 when the user is signed in, 1 when not.
 */
public class ProfileHelper {

    public interface Callback {
        void onStart();

        void onResult(int status);
    }

    public static void load(Context context, Callback callback) {
        callback.onStart();
        int status = LoginChecker.check(context, false) ? 0 : 1;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(status));
    }

    public static void showLoadError(Context context) {
        ToastUtils.show(context, "加载数据失败，请稍后重试");
    }
}
