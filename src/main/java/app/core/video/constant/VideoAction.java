package app.core.video.constant;

/**
 * Broadcast actions that open the app's video and audio players (VideoBradcastReceiver).
 */
public class VideoAction {
    public static final String ACTION_OPEN_VIDEO = "com.elnoren.mobile.action.OPEN_VIDEO";
    public static final String ACTION_PLAY_COURSE_VIDEO = "com.elnoren.mobile.action.PLAY_COURSE_VIDEO";
    public static final String ACTION_PLAY_AUDIO = "com.elnoren.mobile.action.PLAY_AUDIO";
}
