/*
 * Background task that picks a teacher address for ScreenSharer. It first takes the first address
 * that passes IpAddressUtils.isValidIp. Failing that, it tries each address with a one-second
 * reachability probe, then posts a ShareResultTask carrying the outcome and the request fields to
 * the sharer's handler.
 */
package app.classroom.screenshare;

import app.mobile.classroom.util.IpAddressUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;

public class TeacherIpProbeTask implements Runnable {
    public final ScreenSharer owner;
    public final ArrayList teacherIps;
    public final String rtspPath;
    public final int rtspPort;
    public final String classId;
    public final String courseId;
    public final int shareType;

    public TeacherIpProbeTask(ScreenSharer owner, ArrayList teacherIps, String rtspPath, int rtspPort, String classId, String courseId, int shareType) {
        this.owner = owner;
        this.teacherIps = teacherIps;
        this.rtspPath = rtspPath;
        this.rtspPort = rtspPort;
        this.classId = classId;
        this.courseId = courseId;
        this.shareType = shareType;
    }

    @Override
    public void run() {
        // When nothing succeeds this ends as the last address tried; ShareResultTask reads it only
        // on success.
        String targetIp = "";
        boolean reachable = false;
        Iterator it = this.teacherIps.iterator();
        while (it.hasNext()) {
            targetIp = (String) it.next();
            if (IpAddressUtils.isValidIp(targetIp)) {
                reachable = true;
                break;
            }
        }
        // No address passed the check, so fall back to probing each one
        if (!reachable) {
            it = this.teacherIps.iterator();
            while (it.hasNext()) {
                targetIp = (String) it.next();
                try {
                    // Each probe blocks up to 1000 ms, so n addresses can take about n seconds; an
                    // exception such as an unknown host is logged and the next address is tried.
                    if (InetAddress.getByName(targetIp).isReachable(1000)) {
                        reachable = true;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ScreenSharer.getHandler(this.owner).post(this.owner.new ShareResultTask(reachable, this.rtspPath, targetIp, this.rtspPort, this.classId, this.courseId, this.shareType));
    }
}
