/*
 * Opens the login info screen, passing a user id and/or a puid as intent extras named "uid" and
 * "puid".
 */
package app.login.account;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.login.ui.LoginInfoActivity;

public class LoginInfoNavigator {
    /**
     * Passes a null puid, so the "puid" extra is present but null.
     */
    public static void startLoginInfoByUid(Context context, String uid) {
        startLoginInfo(context, uid, null);
    }

    /**
     * The context must be able to start an activity; a non-activity context may need a new-task
     * flag, which is not added here.
     */
    public static void startLoginInfo(Context context, String uid, String puid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        //  赋值puid
        intent.putExtra("puid", puid);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Puts the same extras as startLoginInfo, only in a different order.
     */
    public static void startLoginInfoWithUids(Context context, String uid, String puid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("puid", puid);
        context.startActivity(intent);
    }

    /**
     * No "uid" extra is added at all, so the receiving screen finds it absent rather than null.
     */
    public static void startLoginInfoByPuid(Context context, String puid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        //  赋值puid
        intent.putExtra("puid", puid);
        context.startActivity(intent);
    }

}
