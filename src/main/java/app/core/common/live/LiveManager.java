package app.core.common.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;
import android.widget.Toast;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.ui.AudioRecordManager;
import app.core.common.upload.UploadListener;
import app.dalnetia.upload.DalneTiaUploader;
import app.editor.html.AttachmentRefreshTask;

/**
 * The editor's hooks into the app around it: who opens attachments and plays voice lists, who
 * uploads recordings (the cloud disk's uploader by default), where the floating record button sits, which
 * role is selected, who hears the recorder's events, and whether a live session runs.
 */
public class LiveManager {
    public interface AttachmentHandler {
        void openAttachment(Context context, Attachment attachment);

        void playVoiceList(Context context, List<PlayVoiceAttachment> list, int index, int[][] times);

        void refreshAttachments(AttachmentRefreshTask task);

        /** True when the action was handled; else the editor runs the script itself. */
        boolean handleJsAction(Context context, String action, int from);
    }

    public interface Uploader {
        void upload(File file, UploadListener listener);
    }

    public interface FloatWindowConfig {
        WindowManager.LayoutParams getLayoutParams();
    }

    public interface SelectionState {
        int getCurrentSelected();
    }

    private static LiveManager instance = new LiveManager(null);
    private static LiveManager webInstance = new LiveManager(WebAppViewerActivity.class);
    private static AttachmentHandler attachmentHandler = new NoAttachmentHandler();
    private static Uploader uploader = DalneTiaUploader.getInstance()::upload;
    private static FloatWindowConfig floatWindowConfig = WindowManager.LayoutParams::new;
    private static SelectionState selectionState = () -> 0;
    private static AudioRecordManager.RecordStateListener recordListener;

    private boolean living;
    private final List<PlayVoiceAttachment> playList = new ArrayList<>();

    /** The screen startForResult opens; null where the app has none (live, red packets). */
    private final Class<? extends Activity> target;

    private LiveManager(Class<? extends Activity> target) {
        this.target = target;
    }

    public static LiveManager getInstance() {
        return instance;
    }

    /** Opens web tool pages (question, sign-in, grade) with their "webViewerParams". */
    public static LiveManager getWebInstance() {
        return webInstance;
    }

    /** Opens this manager's screen with the arguments; its answer comes to the fragment. */
    public void startForResult(Activity activity, Fragment fragment, Bundle args, int requestCode) {
        if (target == null) {
            Toast.makeText(activity, "暂不支持该功能", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, target);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static AttachmentHandler getAttachmentHandler() {
        return attachmentHandler;
    }

    public static void setAttachmentHandler(AttachmentHandler handler) {
        attachmentHandler = handler;
    }

    public static Uploader getUploader() {
        return uploader;
    }

    public static FloatWindowConfig getFloatWindowConfig() {
        return floatWindowConfig;
    }

    public static SelectionState getSelectionState() {
        return selectionState;
    }

    public static void setSelectionState(SelectionState state) {
        selectionState = state;
    }

    public static AudioRecordManager.RecordStateListener getRecordListener() {
        return recordListener;
    }

    public static void setRecordListener(AudioRecordManager.RecordStateListener listener) {
        recordListener = listener;
    }

    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    public List<PlayVoiceAttachment> getPlayList() {
        return playList;
    }

    /** A voice inserted in the editor joins the play list, once. */
    public void registerVoice(Attachment attachment) {
        for (PlayVoiceAttachment item : playList) {
            if (item.getAttachment().getCid() != null && item.getAttachment().getCid().equals(attachment.getCid())) {
                return;
            }
        }
        PlayVoiceAttachment item = new PlayVoiceAttachment();
        item.setAttachment(attachment);
        playList.add(item);
    }

    /** Until the app sets its own: attachments are not opened, scripts run in the editor. */
    static class NoAttachmentHandler implements AttachmentHandler {
        @Override
        public void openAttachment(Context context, Attachment attachment) {
        }

        @Override
        public void playVoiceList(Context context, List<PlayVoiceAttachment> list, int index, int[][] times) {
        }

        @Override
        public void refreshAttachments(AttachmentRefreshTask task) {
        }

        @Override
        public boolean handleJsAction(Context context, String action, int from) {
            return false;
        }
    }
}
