/*
 * Starts a classroom screen share from teacher-supplied data. startShare checks for a duplicate
 * push, the network and the needed addresses, then runs TeacherIpProbeTask on the shared executor.
 * The probe posts a ShareResultTask back through this object's Handler. That task opens the RTSP
 * viewer with the path's host swapped for the working address (type 0), starts the student push
 * screen (type 1), or shows the network dialog. Static accessors let the probe task and the dialog
 * listeners reach private members.
 */
package app.classroom.screenshare;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.AttShareTeacherScreenData;
import com.elnoren.mobile.intelligentclassroom.PushParams;
import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;
import com.elnoren.mobile.intelligentclassroom.StudentShowActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.main.mobile.common.ThreadPools;

public class ScreenSharer {
    public final AttShareTeacherScreenData shareData;
    /**
     * Runs the probes off the main thread, on the app's shared pool.
     */
    public final Executor executor = ThreadPools.getExecutor();
    public final Context context;
    /**
     * Bound to the looper of the thread that constructs the sharer, so results run there;
     * construction must happen on a looper thread.
     */
    public final Handler handler = new Handler();

    public ScreenSharer(Context context, AttShareTeacherScreenData shareData) {
        this.context = context;
        this.shareData = shareData;
    }

    public void startShare() {
        // Share type 0 plays the teacher's RTSP stream, type 1 pushes this device's screen
        int screenShareType = this.shareData.getScreenShareType();
        // A type 1 request is refused while a push is already running; type 0 goes on.
        if (screenShareType == 1 && ScreenPushManager.getInstance().isSharing()) {
            ToastUtils.show(this.context, R.string.ic_student_show_duplicate);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(this.context)) {
            showNetworkDialog();
            return;
        }
        // Stays empty for type 1, which does not use the RTSP path.
        String rtspPath = "";
        if (screenShareType == 0) {
            rtspPath = this.shareData.getRtsppath();
            if (StringUtils.isEmpty(rtspPath)) {
                ToastUtils.show(this.context, R.string.ic_get_rtsp_url_error);
                return;
            }
        }
        ArrayList<String> teacherIps = this.shareData.getTeacherip();
        // A null or empty list stops here with a toast, so the probe task always gets at least one
        // address.
        if (teacherIps == null || teacherIps.isEmpty()) {
            ToastUtils.show(this.context, R.string.ic_get_ip_error);
            return;
        }
        probeTeacherIps(teacherIps, this.shareData.getRtspport(), rtspPath, screenShareType, this.shareData.getClassId(), this.shareData.getCourseId());
    }

    private void showNetworkDialog() {
        // Non-cancelable: the user must pick cancel, which only dismisses, or settings, which
        // opens Wi-Fi settings.
        ConfirmDialog dialog = new ConfirmDialog(this.context);
        dialog.setTitle(R.string.common_dialog_title);
        dialog.setMessage(R.string.ic_network_tip);
        dialog.setCancelable(false);
        dialog.setNegativeButton(R.string.pcenter_contents_cancel, new DismissDialogListener(this));
        dialog.setPositiveButton(R.string.course_teacher_student_setting, new OpenWifiSettingsListener(this));
        dialog.show();
    }

    private void probeTeacherIps(ArrayList<String> ips, int port, String rtspPath, int shareType, String classId,
                                 String courseId) {
        this.executor.execute(new TeacherIpProbeTask(this, ips, rtspPath, port, classId, courseId, shareType));
    }

    // Replaces the host of the RTSP path with the reachable teacher address
    private String resolveRtspUrl(String rtspPath, String rtspHost) {
        return replaceHost(rtspPath, rtspHost);
    }

    /**
     * Returns the path with its host text replaced by the given host, or an empty string on
     * failure. replace works on text, so the host is also swapped wherever it appears elsewhere in
     * the path. A malformed path throws, and a path with no host gives a null getHost() that makes
     * replace throw; both leave the result empty.
     */
    static String replaceHost(String rtspPath, String rtspHost) {
        String rtspUrl = "";
        try {
            URI rtspUri = new URI(rtspPath);
            rtspUrl = rtspPath.replace(rtspUri.getHost(), rtspHost);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtspUrl;
    }

    private void startStudentShow(String ip, int port, String classId, String courseId, int audioType) {
        Intent intent = new Intent(this.context, StudentShowActivity.class);
        PushParams params = new PushParams();
        params.setIp(ip);
        // Example: port 0 becomes 7003, while port 8000 is kept.
        if (port <= 0) {
            port = 7003;
        }
        params.setPort(port);
        params.setClassId(classId);
        params.setCourseId(courseId);
        // Command 10 and the audio type travel to StudentShowActivity inside the push_params
        // extra.
        params.setCommand(10);
        params.setAudioType(audioType);
        intent.putExtra("push_params", params);
        this.context.startActivity(intent);
    }

    private void startShareActivity(String rtspUrl, String rtspHost) {
        Intent intent = new Intent(this.context, ShareScreenActivity.class);
        intent.putExtra("share_screen_rtsp_url", rtspUrl);
        intent.putExtra("share_screen_rtsp_ip", rtspHost);
        this.context.startActivity(intent);
    }

    public static Handler getHandler(ScreenSharer sharer) {
        return sharer.handler;
    }

    public static Context getContext(ScreenSharer sharer) {
        return sharer.context;
    }

    public static void launchShareActivity(ScreenSharer sharer, String url, String ip) {
        sharer.startShareActivity(url, ip);
    }

    public static String resolveRtspUrlFor(ScreenSharer sharer, String path, String host) {
        return sharer.resolveRtspUrl(path, host);
    }

    public static void startStudentShowFor(ScreenSharer sharer, String ip, int port, String classId, String courseId, int audioType) {
        sharer.startStudentShow(ip, port, classId, courseId, audioType);
    }

    public static void showNetworkDialogFor(ScreenSharer sharer) {
        sharer.showNetworkDialog();
    }

    /**
     * Ends a share from outside: type 0 closes the running share screen if one exists. Type 1
     * stops the session only when class and course IDs both match the stored share data, and cid
     * and coid must then be non-null. Other types do nothing.
     */
    public static void stopShareIfMatching(Context context, int screenType, String cid, String coid) {
        if (screenType == 0) {
            ShareScreenActivity activity = ShareScreenActivity.instance;
            if (activity != null) {
                activity.closeShare();
            }
        } else if (screenType == 1 && ShareSessionManager.getInstance(context).getShareData() != null
                && cid.equals(ShareSessionManager.getInstance(context).getShareData().getClassId())
                && coid.equals(ShareSessionManager.getInstance(context).getShareData().getCourseId())) {
            ShareSessionManager.getInstance(context).stopShare();
        }
    }

    /**
     * Runs on the handler's thread with the probe result and picks the next screen.
     */
    class ShareResultTask implements Runnable {
        public boolean reachable;
        public String mRtspPath;
        public String ip;
        public int port;
        public String classId;
        public String courseId;
        public int shareType;

        public ShareResultTask(boolean reachable, String rtspPath, String ip, int port, String classId, String courseId, int shareType) {
            this.reachable = reachable;
            this.mRtspPath = rtspPath;
            this.ip = ip;
            this.port = port;
            this.classId = classId;
            this.courseId = courseId;
            this.shareType = shareType;
        }

        @Override
        public void run() {
            if (this.reachable) {
                if (this.shareType == 0) {
                    String rtspUrl = ScreenSharer.resolveRtspUrlFor(ScreenSharer.this, this.mRtspPath, this.ip);
                    // An empty URL means replaceHost failed, so no screen opens.
                    if (StringUtils.isEmpty(rtspUrl)) {
                        ToastUtils.show(ScreenSharer.getContext(ScreenSharer.this), R.string.ic_get_rtsp_url_error);
                        return;
                    }
                    ScreenSharer.launchShareActivity(ScreenSharer.this, rtspUrl, this.ip);
                } else if (this.shareType == 1) {
                    // The student push always uses audio type 1 here.
                    ScreenSharer.startStudentShowFor(ScreenSharer.this, this.ip, this.port, this.classId, this.courseId, 1);
                }
            } else {
                // An unreachable result shows the network dialog whatever the share type.
                ScreenSharer.showNetworkDialogFor(ScreenSharer.this);
            }
        }
    }
}
