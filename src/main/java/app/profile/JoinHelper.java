package app.profile;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.base.util.ToastUtils;
import app.common.util.NetworkUtils;

import com.elnoren.mobile.R;

/**
 * The step before joining a group: with a network the join goes on (result 0), without one it
 * fails (1).
 */
public class JoinHelper {

    public interface JoinListener {
        void onJoinStart();

        void onJoinResult(int result);
    }

    public void join(Context context, Fragment owner, JoinListener listener) {
        listener.onJoinStart();
        listener.onJoinResult(NetworkUtils.isConnected(context) ? 0 : 1);
    }

    public static void showJoinFailure(Context context) {
        ToastUtils.show(context, context.getString(R.string.group_join_no_network));
    }
}
