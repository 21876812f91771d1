/*
 * Handles the server's reply to saving a note record. If the reply's boolean "statu" is true and
 * "data" is non-empty, a note whose id starts with "voice_" gets the server id from "data"; any
 * other note gets status 2. The recording is then renamed to the server id plus the record time,
 * and a refresh broadcast follows. A false "statu" only logs. An error sets status 1 and
 * broadcasts a save failure carrying the record id. onFinished refreshes the notification again
 * and calls onUploadEnded.
 */
package app.service;

import app.note.callback.NoteRepository;
import app.recorder.util.Navigator;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.UploadService;

import app.base.json.JsonUtils;
import app.recorder.core.log.file.impl.AppLogger;
import app.recorder.media.AudioStorage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 笔记数据保存到服务器的回调
 */
public class UploadSaveCallback implements Callback.CommonCallback<String> {
    /**
     * recordId is either a local "voice_" id or a server id, and recordDate supplies the time part
     * of the renamed audio file.
     */
    public final UploadService service;
    public final NoteInfo noteInfo;
    public final String recordId;
    public final Date recordDate;

    public UploadSaveCallback(UploadService service ,NoteInfo noteInfo, String recordId, Date recordDate) {
        this.service = service;
        this.noteInfo = noteInfo;
        this.recordId = recordId;
        this.recordDate = recordDate;
    }

    /**
     * 数据保存到服务器成功后更新本地笔记并移动录音文件
     *
     * @param s 服务器响应信息
     */
    @Override
    public void onSuccess(String s) {
        AppLogger.info("UploadService", s, noteInfo.getNoteId());
        // The notification is refreshed before the reply is parsed, and again in onFinished.
        Navigator.getInstance().navigateTo(service, GarvoTorActivity.NOTIFICATION_ID);
        JSONObject jsonObject = JsonUtils.parseObject(s);
        // getBooleanValue returns false when the key is missing, so a reply without "statu" counts
        // as a failure.
        boolean statu = jsonObject.getBooleanValue("statu");
        if (statu) {
            AppLogger.info("UploadService", "数据保存到服务器成功！", noteInfo.getNoteId());
            // When statu is true but data is empty, no note changes and no file moves, yet the
            // success broadcast still goes out.
            if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                NoteRepository noteRepository = new NoteRepository(service);
                //新录制的笔记（voice_开头）更新本地笔记id，其他笔记更新笔记状态
                if (recordId.startsWith("voice_")) {
                    if (noteRepository.updateLocalNote(recordId, jsonObject.getString("data"))) {
                        AppLogger.info("UploadService", "更新本地笔记成功，原始笔记id为：" + recordId + ",更新服务器id为:" + jsonObject.getString("data"), recordId);
                    } else {
                        AppLogger.error("UploadService", "更新本地笔记失败，笔记id为：" + recordId, recordId);
                    }
                } else {
                    // Notes that already have a server id only get status 2; onError writes 1 for
                    // the same record.
                    noteRepository.updateNoteStatus(recordId, 2);
                }
                String fomat="yyyyMMddHHmmss";
                // The pattern yields a 14-digit stamp running from year down to seconds, so the
                // new name is the server id, an underscore, that stamp and ".m4a".
                String timeString = new SimpleDateFormat(fomat).format(recordDate);
                // The source path is still built from recordId, since the file keeps that name
                // until the move below.
                String filePath = AudioStorage.getFilePath(recordId, ".m4a");
                //录音文件改为服务器id加录制时间的名字
                boolean ret = AudioStorage.moveFile(filePath, jsonObject.getString("data")+"_"+timeString+".m4a");
                if (ret) {
                    AppLogger.info("UploadService", "移动文件成功", noteInfo.getNoteId());
                } else {
                    // A failed move is logged at info level only and does not stop the success
                    // broadcast.
                    AppLogger.info("UploadService", "移动文件失败", noteInfo.getNoteId());
                }
            }
            LocalBroadcastManager bm = LocalBroadcastManager.getInstance(service);
            //保存服务器成功发送广播刷新列表
            Intent intent = new Intent();
            intent.setAction(UploadBroadCastReceiver.ACTION_SAVE_SUCCESS);
            // The refresh broadcast carries only allData=true and no note id.
            intent.putExtra("allData", true);
            bm.sendBroadcast(intent);
        } else {
            //服务器返回失败，不修改笔记状态
            AppLogger.error("UploadService", "数据保存到服务器错误！", noteInfo.getNoteId());
            AppLogger.error("UploadService", s, noteInfo.getNoteId());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        AppLogger.error("UploadService", "数据保存到服务器错误！", noteInfo.getNoteId());
        AppLogger.error("UploadService", throwable.toString(), noteInfo.getNoteId());
        //保存服务器失败，修改笔记状态
        new NoteRepository(service).updateNoteStatus(recordId, 1);
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(service);
        //保存服务器失败发送广播
        Intent intent = new Intent();
        intent.setAction(UploadBroadCastReceiver.ACTION_SAVE_FAILED);
        // The failure broadcast sends recordId under the "noteId" key, not noteInfo's own id.
        intent.putExtra("noteId", recordId);
        bm.sendBroadcast(intent);
        Navigator.getInstance().navigateTo(service, GarvoTorActivity.NOTIFICATION_ID);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        Navigator.getInstance().navigateTo(service, GarvoTorActivity.NOTIFICATION_ID);
        // Tells the service that this save has ended, after the notification refresh.
        UploadService.onUploadEnded(service);
    }
}
