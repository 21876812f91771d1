/*
 * Turns an upload result into a voice attachment for the panel's callback. Success needs status 1
 * and a non-empty object id, and then the attachment is built, handed over and the manager
 * instance released. Both failure paths tell the callback, clear the finished flag and show an
 * upload-failed toast.
 */
package app.audio.ui;

import app.core.common.upload.UploadListener;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.text.TextUtils;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.note.bean.AttVoice;
import com.fanzhou.loader.Result;

import java.io.File;
import java.util.UUID;

public class UploadCallback implements UploadListener {

	public final File file;
    public final String type;

	public final AudioRecordManager panel;

    public UploadCallback(AudioRecordManager panel, File file, String type) {
    	this.file = file;
    	this.panel = panel;
        this.type = type;
    }

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(Result result) {
		if (result.getStatus() == 1) {
			DalneTiaFile1 dalneTiaFile = (DalneTiaFile1) result.getData();
			if (null != dalneTiaFile && !StringUtils.isEmpty(dalneTiaFile.getObjectId())) {
				// The finished flag is cleared on every result, ending the block
				// ConfirmClickListener keeps against a second upload.
				AudioRecordManager.setRecordFinishedOf(panel, false);
				AttVoice attVoice = new AttVoice();
				attVoice.setCreateTime(panel.startTime);
				attVoice.setFileLength(file.length());
				// Voice length is in whole seconds from the stored elapsed time, with a minimum of
				// 1: 800 ms gives 0 and is stored as 1, while 65400 ms gives 65.
				long recordTime = AudioRecordManager.getElapsedTimeOf(panel) / 1000;
				attVoice.setVoiceLength(recordTime > 0 ? recordTime : 1);
				attVoice.setUrl("");
				attVoice.setObjectId("");
				// Only objectId2 carries the server's object id; url and objectId stay empty.
				attVoice.setObjectId2(dalneTiaFile.getObjectId());
				attVoice.setFileTitle(AudioRecordManager.getTitleOf(panel));
                attVoice.setType(type);
				Attachment att = new Attachment();
				att.setAttachmentType(26);
				att.setAtt_voice(attVoice);
                // A cid is generated here if none was set during recording.
                if (TextUtils.isEmpty(AudioRecordManager.getCid())) {
                    AudioRecordManager.setCid(UUID.randomUUID().toString());
                }
				att.setCid(AudioRecordManager.getCid());
				if (AudioRecordManager.getCallbackOf(panel) != null) {
					AudioRecordManager.getCallbackOf(panel).onAttachmentReady(att);
				}
                // The instance is released only after the callback has received the attachment.
                AudioRecordManager.releaseInstance();
			} else {
				if (AudioRecordManager.getCallbackOf(panel) != null) {
					AudioRecordManager.getCallbackOf(panel).onUploadFailed();
				}
				AudioRecordManager.setRecordFinishedOf(panel, false);
				ToastUtils.show(panel.appContext, "上传失败!");
			}
		} else {
			if (AudioRecordManager.getCallbackOf(panel) != null) {
				AudioRecordManager.getCallbackOf(panel).onUploadFailed();
			}
            AudioRecordManager.setRecordFinishedOf(panel, false);
			ToastUtils.show(panel.appContext, "上传失败!");
		}
	}

	@Override
	public void onProgress(int written, int total) {
	}
}
