/*
 * Bus message that reports push state to subscribers such as FloatingScreenView: type picks start,
 * stop or fail, and the view reads ip on a start and message on a failure.
 */
package app.classroom.screenshare;

public class PushEvent {
    public static final int TYPE_START = 0;
    public static final int TYPE_STOP = 1;
    public static final int TYPE_FAIL = 2;
    public int type;
    public String ip;
    public String message;

    public PushEvent(int type, String ip, String message) {
        this.type = type;
        this.ip = ip;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public String getIp() {
        return this.ip;
    }

    public int getType() {
        return this.type;
    }
}
