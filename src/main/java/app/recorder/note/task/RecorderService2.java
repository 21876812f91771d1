package app.recorder.note.task;

import android.app.Activity;
import android.content.Context;

import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.MediaPlayerService;

import app.listeners.DownloadListener;

import java.lang.ref.WeakReference;

/**
 * 录音服务接口
 */
public interface RecorderService2 extends NoteService {
    /**
     * 开始录制
     *
     * @param examType 考试类型
     * @param testFlag 测试标志
     * @param listener 录音监听器
     */
    void startRecord(int examType, boolean testFlag, NoteService.NoteListListener listener);

    /**
     * 播放笔记
     *
     * @param activity         当前Activity
     * @param data             笔记信息
     * @param testFlag         测试标志
     * @param downloadListener 下载监听器
     * @param fileCallback     文件回调
     */
    void playNote(final WeakReference<Activity> activity, final NoteInfo data, boolean testFlag, DownloadListener downloadListener, FileCallback fileCallback);
    /**
     * 设置静音
     *
     * @param muted 是否静音
     */
    void setMuted(boolean muted);

    /**
     * 设置循环播放
     *
     * @param looping 是否循环播放
     */
    void setLooping(boolean looping);

    /**
     * 确认回调接口
     */
    interface ConfirmCallback {
        /**
         * Only the positive outcome has a method. A refusal produces no call on this interface.
         */
        void onConfirm();
    }

    /**
     * 文件回调接口
     */
    interface FileCallback {
        /**
         * Both methods pass the audio URL first, so one handler can key its state on it whether
         * the file appeared or was removed.
         */
        void onFileReady(String audioUrl, String examType);

        void onFileRemoved(String audioUrl, String filePath);
    }

    /**
     * 请求权限
     *
     * @param activity    当前Activity
     * @param requestCode 请求码
     * @param callback    结果回调
     */
    void requestPermission(WeakReference<Activity> activity, int requestCode, ConfirmCallback callback);

    /**
     * The context is held weakly and may be collected before the download ends, in which case
     * get() returns null. The result string arrives through resultCallback.
     */
    void downloadFile(WeakReference<Context> weakContext, final String downloadUrl, ResultCallback<String> resultCallback);
    /**
     * 绑定Activity
     *
     * @param activity 当前Activity
     */
    void bindActivity(WeakReference<Activity> activity);

    MediaPlayerService.PlayerCallback getPlayerCallback();

    /**
     * 解绑Activity
     *
     * @param activity 当前Activity
     */
    void unbindActivity(WeakReference<Activity> activity);

    /**
     * Progress and completion of the load are reported through downloadListener. The Activity is
     * held weakly, as in playNote.
     */
    void loadMedia(final WeakReference<Activity> activity, boolean showLoading, final DownloadListener downloadListener);

    /**
     * 获取录音状态
     *
     * @return 录音状态
     */
    boolean isRecording();

    /**
     * 获取录音文件路径
     *
     * @return 录音文件路径
     */
    String getFilePath();

    /**
     * 获取录音目录路径
     *
     * @return 录音目录路径
     */
    String getRecordPath();

    /**
     * 是否正在播放
     */
    boolean isPlaying();

}
