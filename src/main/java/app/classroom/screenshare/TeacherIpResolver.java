/*
 * Holds one check's context, teacher ip and request (url and type), and runs
 * TeacherIpReachabilityTask with itself on the shared executor. The static accessors and retry
 * read or rerun a resolver from outside. ResultTask turns the outcome into an activity start or,
 * when the ip can't be reached, a dialog.
 */
package app.classroom.screenshare;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.elnoren.mobile.R;
import com.elnoren.mobile.intelligentclassroom.PushParams;
import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;
import com.elnoren.mobile.intelligentclassroom.StudentShowActivity;

import java.util.concurrent.Executor;

import app.base.util.NetworkUtils2;
import app.common.dialog.ConfirmDialog;
import app.main.mobile.common.ThreadPools;

/**
 * The one-address form of ScreenSharer: checks one teacher address off the main thread, then
 * plays the teacher's stream at url (type 0) or pushes this screen to it (type 1); an address
 * that can't be reached offers a retry.
 */
public class TeacherIpResolver {
    public final Context context;
    public final String ip;
    /**
     * Bound to the looper of the thread that builds the resolver.
     */
    public final Handler handler = new Handler();
    public final Executor executor = ThreadPools.getExecutor();
    public String url;
    public int type;

    public TeacherIpResolver(Context context, String ip) {
        this.context = context;
        this.ip = ip;
    }

    /**
     * url and type are kept in fields, so ResultTask reads the values of the latest resolve.
     */
    public void resolve(String url, int type) {
        this.url = url;
        this.type = type;
        executor.execute(new TeacherIpReachabilityTask(this));
    }

    public static Context getContext(TeacherIpResolver resolver) {
        return resolver.context;
    }

    public static String getIp(TeacherIpResolver resolver) {
        return resolver.ip;
    }

    public static Handler getHandler(TeacherIpResolver resolver) {
        return resolver.handler;
    }

    /**
     * Runs the whole check again with the given request, replacing the stored url and type.
     */
    public static void retry(TeacherIpResolver resolver, String url, int type) {
        resolver.resolve(url, type);
    }

    class ResultTask implements Runnable {
        public final boolean reachable;
        public final String ip;

        ResultTask(boolean reachable, String ip) {
            this.reachable = reachable;
            this.ip = ip;
        }

        @Override
        public void run() {
            // The dialog is built up front but shown only on the unreachable paths. Both reachable
            // paths return before dialog.show().
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle(R.string.common_dialog_title);
            dialog.setCancelable(false);
            dialog.setNegativeButton(R.string.pcenter_contents_cancel, new DismissDialogListener2(TeacherIpResolver.this));
            if (reachable && type == 0) {
                Intent intent = new Intent(context, ShareScreenActivity.class);
                // The url is passed through ScreenSharer.replaceHost with the checked ip, and the
                // ip also goes along as its own extra.
                intent.putExtra("share_screen_rtsp_url", ScreenSharer.replaceHost(url, ip));
                intent.putExtra("share_screen_rtsp_ip", ip);
                context.startActivity(intent);
                return;
            } else if (reachable) {
                // A push to the teacher is described by the checked ip and fixed values: port
                // 7003, command 10 and audio type 1.
                PushParams params = new PushParams();
                params.setIp(ip);
                params.setPort(7003);
                params.setCommand(10);
                params.setAudioType(1);
                context.startActivity(new Intent(context, StudentShowActivity.class).putExtra("push_params", params));
                return;
            } else if (!NetworkUtils2.isNetworkAvailable(context)) {
                dialog.setMessage(R.string.ic_network_tip);
                dialog.setPositiveButton(R.string.course_teacher_student_setting, new OpenWifiSettingsListener2(TeacherIpResolver.this));
            } else {
                dialog.setMessage(R.string.ic_get_ip_error);
                dialog.setPositiveButton(R.string.ic_retry, type == 0 ? new RetryShareListener(TeacherIpResolver.this, url) : new RetryStudentShowListener(TeacherIpResolver.this, url));
            }
            dialog.show();
        }
    }
}
