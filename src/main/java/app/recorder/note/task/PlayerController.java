package app.recorder.note.task;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 播放器控制器接口
 */
public interface PlayerController extends RecordCallbacks {
    /**
     * 播放回调接口
     * @param <ResultType> 回调结果类型
     */
    interface PlayerListener<ResultType> extends ResultCallback<ResultType> {
        /**
         * 准备播放回调
         *
         * @param ready 是否准备好
         */
        void onReady(boolean ready);

        /**
         * 播放回调
         */
        void onPlay();

        /**
         * 暂停播放回调
         */
        void onPause();

        /**
         * 播放完成回调
         */
        void onCompletion();

        /**
         * PlayerListener extends ResultCallback, so every implementation must also supply
         * onSuccess and onError. onCancel carries no data, unlike onTimeUpdate or onStateChanged.
         */
        void onCancel();

        /**
         * 更新进度回调
         *
         * @param currentTime      当前播放时间
         * @param formattedTime    格式化的时间字符串
         */
        void onTimeUpdate(long currentTime, String formattedTime);

        /**
         * 准备播放回调
         */
        void onPrepared();

        /**
         * 播放状态变化回调
         *
         * @param state     播放状态描述
         * @param isPlaying 是否正在播放
         */
        void onStateChanged(String state, boolean isPlaying);

        /**
         * 缓冲状态变化回调
         *
         * @param isBuffering 是否正在缓冲
         */
        void onBuffering(boolean isBuffering);

        /**
         * 播放进度回调
         *
         * @param progress 播放进度
         */
        void onProgress(int progress);
    }

    /**
     * 播放音频
     *
     * @param activity          弱引用Activity
     * @param audioUrl          音频URL
     * @param showFloatButton   是否显示浮动按钮
     * @param isUserClick       是否为用户点击
     * @param isFloatClick      是否为浮动按钮点击
     * @param title             播放器标题
     * @param filePath          播放文件的绝对路径
     * @param callback          播放回调
     */
    void playAudio(WeakReference<Activity> activity, String audioUrl, boolean showFloatButton,
                   boolean isUserClick, boolean isFloatClick, String title, String filePath,
                   PlayerListener callback);

    /**
     * 获取播放的音频URL
     *
     * @return 音频URL
     */
    String getAudioUrl();
}
