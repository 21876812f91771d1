package app.recorder.note.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.recorder.ShareContent;

import java.util.List;
import java.util.Map;

/**
 * 笔记服务接口
 */
public interface NoteService extends RecordCallbacks {

    /**
     * 显示笔记编辑器
     *
     * @param activity     当前Activity
     * @param shareContent 分享内容
     */
    void showNoteEditor(Activity activity, ShareContent shareContent);

    /**
     * 创建笔记
     *
     * @param context  上下文
     * @param noteType 笔记类型
     * @param userId   用户ID
     * @param callback 结果回调
     */
    void createNote(Context context, String noteType, String userId, RecordCallbacks.ResultCallback<NoteInfo> callback);

    /**
     * 上传笔记
     *
     * @param context       上下文
     * @param shopId        商店ID
     * @param callback      结果回调
     */
    void uploadNote(Context context, String shopId, RecordCallbacks.ResultCallback<String> callback);

    /**
     * Saves note content and returns the resulting NoteInfo through resultCallback. data is a
     * boxed Boolean, so callers can pass null, and implementations have to handle that as well as
     * true and false.
     */
    void saveNote(Context context, String  type,Boolean data, String content, ResultCallback<NoteInfo> resultCallback);
    /**
     * 设置笔记信息
     *
     * @param noteInfo 笔记信息 */
    void setNoteInfo(NoteInfo noteInfo);/** 停止录制 */
    void stopRecording();/**
     * 获取当前状态
     *
     * @return 当前状态码
     */
    int getCurrentState();/**
     * 获取录音文件路径
     *
     * @return 录音文件路径
     */
    String getAudioPath();/**
     * 获取笔记内容
     *
     * @return 笔记内容
     */
    NoteInfo getNoteInfo();/**
     * 获取语音笔记列表
     *
     * @return 语音笔记列表
     */
    List<VoiceNoteItem> getVoiceNotes();/**
     * 获取笔记目录
     *
     * @return 笔记目录
     */
    String getNoteDirectory();

    void openRecorder(Activity activity);

    void clearDraft(Context mNetContext);

    /** 分享笔记 */
    void shareNote(Activity activity, FinishableCallback<String> callback);

    /**
     * 更新笔记标题
     *
     * @param noteTitle 笔记本标题
     * @param porderId  笔记ID
     * @param callback  结果回调
     */
    void updateNoteTitle(String noteTitle, String porderId, FinishableCallback<String> callback);

    /**
     * 导出笔记
     *
     * @param activity 当前Activity
     * @param callback 结果回调
     */
    void exportNote(Activity activity, FinishableCallback<JSONObject> callback);

    /**
     * 获取笔记映射
     *
     * @return 笔记映射列表
     */
    List<Map<String, Object>> listNoteMaps();


    /**
     * 设置笔记列表监听器
     *
     * @param examId   考试ID
     * @param listener 笔记列表监听器
     */
    void setAdapterListener(long examId, NoteListListener listener);

    /**
     * 笔记列表监听器
     */
    interface NoteListListener {
        /**
         * The listener is registered per examId through setAdapterListener. Positions and times
         * arrive as bare values, and notifyDataSetChanged covers a full refresh.
         */
        void onItemRemoved(int position);

        void onPositionChanged(int position);

        void onTimeChanged(long time);

        void notifyDataSetChanged();

    }

    /**
     * 保存当前编辑的笔记内容到文件
     *
     * @param callback 回调接口，用于处理保存操作的结果
     */
    void submitNote(JSONObject mFileObj, FinishableCallback<JSONObject> callback);

    /**
     * 导出笔记本到图库
     *
     * @param activity       当前Activity
     * @param callback 结果回调
     */
    void exportToGallery(Activity activity, FinishableCallback<String> callback);

    void initService(Context context);
    /**
     * Unlike Activity.onActivityResult, the Intent comes before requestCode and no resultCode is
     * passed. This signature alone cannot tell an accepted result from a cancelled one.
     */
    void handleActivityResult(Activity activity, Intent data, int requestCode);
    /**
     * These are consecutive String parameters, so the compiler cannot catch two swapped arguments.
     * Keep every call site in exactly this order. The result text arrives through callback.
     */
    void shareToPlatform(Activity activity, String base64Data, String examType, String examId,
                         String feedId, String bookId, SHARE_MEDIA platform, String shareText, String type, String url, ResultCallback<String> callback);
}
