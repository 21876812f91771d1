/*
 * Checks the single address held by a TeacherIpResolver off the main thread. It accepts the
 * address if IpAddressUtils.isValidIp passes, else tries a one-second reachability probe, then
 * posts a ResultTask on the resolver's handler.
 */
package app.classroom.screenshare;

import app.mobile.classroom.util.IpAddressUtils;

import java.net.InetAddress;

public class TeacherIpReachabilityTask implements Runnable {
    public final TeacherIpResolver owner;

    public TeacherIpReachabilityTask(TeacherIpResolver teacherIpResolver) {
        this.owner = teacherIpResolver;
    }

    @Override
    public void run() {
        boolean reachable = false;
        // Stays empty unless a check passes, so a failed result carries an empty address.
        String ip = "";
        if (IpAddressUtils.isValidIp(TeacherIpResolver.getIp(this.owner))) {
            reachable = true;
            ip = TeacherIpResolver.getIp(this.owner);
        }
        if (!reachable) {
            try {
                if (InetAddress.getByName(TeacherIpResolver.getIp(this.owner)).isReachable(1000)) {
                    reachable = true;
                    ip = TeacherIpResolver.getIp(this.owner);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TeacherIpResolver.getHandler(this.owner).post(this.owner.new ResultTask(reachable, ip));
    }
}
