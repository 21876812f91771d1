/*
 * Records 8 kHz mono 16-bit PCM from the microphone and manages the session around it: the
 * floating overlay that shows elapsed time, the timer, and delivery of the result either as a
 * local voice attachment or as an uploaded file. init creates the single static instance, which
 * holds the AudioRecord, file writer, record file, state code and upload flags; cid, filePath,
 * floatView and recordLimit are static and shared across the class. requestPermissionAndRecord may
 * close a live session, then requests permissions through helper listeners. loadRecordings starts
 * a RecordTask and the elapsed timer. pauseRecording and finishRecording release the AudioRecord
 * and capture elapsed time, and uploadRecord then sends an attachment or uploads, depending on
 * network type and file size. releaseInstance undoes init.
 */
package app.audio.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import app.audio.AudioFileWriter;
import a.f.n.base.ActivityCallbacks;
import a.f.n.base.ProtectionManager;
import app.core.common.live.LiveManager;
import app.core.common.live.status.LiveStatusChecker;
import app.main.mobile.common.ThreadPools;
import app.common.dialog.ConfirmDialog;
import app.permission.PermissionRequest;
import app.common.util.DensityUtils;
import app.base.util.ImageLoader;
import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import com.elnoren.libhtmleditor.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVoice;
import com.elnoren.record.view.FloatRecordView;
import com.elnoren.study.account.AccountManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executor;

public class AudioRecordManager {
    /**
     * Leading and trailing slashes keep this segment separate from the user folder and the file
     * name in buildVoiceFile and buildVoicePath.
     */
    public static final String VOICE_DIR = "/voice/";
    /**
     * These are passed directly to AudioRecord, so each must stay a value the platform
     * accepts for that argument.
     */
    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    public static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    /**
     * At 8000 mono 16-bit samples per second, AudioRecord delivers 16,000 bytes of PCM per second.
     */
    public static final int SAMPLE_RATE = 8000;
    /**
     * Static, so every timer task started by startTimer, from any instance, runs on this same
     * executor.
     */
    public static Executor EXECUTOR = ThreadPools.getExecutor();
    public static String filePath;
    /**
     * Class-wide, so it outlives an instance until resetState or releaseInstance clears it;
     * buildAttachment and sendAttachment fill it lazily with a random UUID, so attachments built
     * in one session share one id.
     */
    public static String cid;
    public static String getFilePath() {
        return filePath;
    }

    public static String setFilePath(String filePath) {
        AudioRecordManager.filePath = filePath;
        return filePath;
    }

    public static String getCid() {
        return cid;
    }

    public static String setCid(String cid) {
        AudioRecordManager.cid = cid;
        return cid;
    }

    public static boolean enabled;
    /**
     * Static even though setRecordLimit is an instance method, so every instance sees the last
     * value set.
     */
    public static int recordLimit;
    /**
     * Static, so only one overlay is tracked across instances; null means none is shown, which is
     * what isFloatViewShowing reports.
     */
    public static FloatRecordView floatView = null;
    /**
     * Set only by init and cleared by releaseInstance, so getInstance and currentInstance may
     * return null.
     */
    public static AudioRecordManager instance;
    public AudioRecord audioRecord;
    public AudioFileWriter recorder;
    /**
     * Zero means the minimum size has not been computed yet.
     */
    public int bufferSize = 0;
    public File recordFile;
    public Context appContext;  // Android的Context，默认使用Application
    public RecordStateListener callback;
    /**
     * Handler() binds to the Looper of the constructing thread, so init must run on a thread that
     * has one, and posted work runs there.
     */
    public Handler handler = new Handler();
    /**
     * Guards observeUpload so the file observer is registered at most once; resetState clears it.
     */
    public boolean observing = false;
    public AudioDataListener dataListener;
    /**
     * 0 after resetState, STATE_RECORDING (1) while capturing, STATE_PAUSE (4) after pause or
     * finish; endRecord also accepts 2.
     */
    public int recordState = 0;
    /**
     * Static, added to ProtectionManager by registerListeners and removed by releaseInstance.
     */
    public static ActivityCallbacks connectionListener = new ActivityLifecycleHandler();

    public static boolean hasRecordFile() {
        return instance != null && instance.recordFile != null;
    }

    public static boolean isFloatViewShowing() {
        return floatView != null;
    }

    public static void dismissFloatView() {
        // Goes through the instance because removing the view needs its appContext; with no
        // instance nothing is removed, even if floatView is set.
        AudioRecordManager instance = getInstance();
        if (instance != null) {
            instance.removeFloatView();
        }
    }

    public void removeFloatView() {
        if (floatView != null) {
            // Fetched lazily because showFloatView, which normally sets it, may not have run on
            // this instance.
            if (windowManager == null) {
                windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.removeView(floatView);
            // Cleared so isFloatViewShowing reports false and a second call does nothing.
            floatView = null;
        }
    }

    public static FloatRecordView getFloatView() {
        return floatView;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean setEnabled(boolean enabled) {
        AudioRecordManager.enabled = enabled;
        return enabled;
    }

    public static int getRecordLimit() {
        return recordLimit;
    }

    public static AudioRecordManager getInstance() {
        return instance;
    }

    public Attachment buildAttachment() {
        // Builds from localPath rather than recordFile, leaving file length, voice length and
        // remote ids at zero or empty, unlike sendAttachment; returns null when no local path is
        // set.
        if (!StringUtils.isEmpty(localPath)) {
            AttVoice attVoice = new AttVoice();
            attVoice.setCreateTime(startTime);
            attVoice.setFileLength(0);
            attVoice.setVoiceLength(0);
            attVoice.setUrl("");
            attVoice.setObjectId("");
            attVoice.setObjectId2("");

            attVoice.setFileTitle(title);
            attVoice.setLocal_Path(localPath);
            Attachment attachment = new Attachment();
            attachment.setAttachmentType(26);
            attachment.setAtt_voice(attVoice);

            if (TextUtils.isEmpty(cid)) {
                cid = UUID.randomUUID().toString();
            }

            attachment.setCid(cid);
            return attachment;
        }
        return null;
    }

    public boolean isProcessing() {
        return isUploading;
    }

    public void uploadRecord() {
        // With no record file yet there is nothing to send, so an upload is only marked pending
        // and the writer's file is observed.
        if (recordFile == null) {
            startRecording(true);
        } else {
            // A finished record is handed over locally through sendAttachment; the other branch
            // uploads the file and needs a network connection.
            if (recordFinished) {

                //判斷是否走非wifi流程
                boolean onMobileNetwork = NetworkUtils2.isMobileNetwork(appContext);
                // The threshold is 2 * 1024 * 1024 = 2,097,152 bytes; for example a 3,000,000-byte
                // file on mobile data opens the dialog showing "2.8MB" instead of sending.
                if (onMobileNetwork && recordFile != null && recordFile.length() >= 2 * 1024 * 1024) {
                    showDataCostDialog(recordFile.length());
                    return;
                }
                sendAttachment();
            } else {
                // Returning here stops a second upload from starting while one is in flight.
                if (isUploading) {
                    //正在上传
                    return;
                }
                if (!NetworkUtils2.isNetworkAvailable(appContext)) {
                    ToastUtils.show(appContext, "网络已断开");
                    return;
                }
                //判斷是否走非wifi流程
                boolean onMobileNetwork = NetworkUtils2.isMobileNetwork(appContext);
                if (onMobileNetwork && recordFile != null && recordFile.length() >= 2 * 1024 * 1024) {
                    showDataCostDialog(recordFile.length());
                    return;
                }
                // Set before uploadFile so repeated calls return early; sendAttachment, uploadFile
                // (when the file is missing) and resetState clear it.
                isUploading = true;
                uploadFile(recordFile);
            }

        }
    }

    /**
     * Unlike uploadRecord, this skips the network and size checks and does nothing when the record
     * is not finished.
     */
    public void sendFinishedRecord() {
        if (recordFile == null) {
            startRecording(true);
            return;
        }
        if (recordFinished) {
            sendAttachment();
        }
    }

    private AudioRecord createAudioRecord() {
        // Uses the cached minimum buffer size for this rate, channel and encoding.
        int bufferSizeInBytes = getBufferSize();
        return new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_ENCODING, bufferSizeInBytes);
    }

    public void registerListeners() {
        TelephonyManager tpm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Listens for call state so recording can react to incoming calls; releaseAll stops the
        // listening with LISTEN_NONE.
        tpm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        ProtectionManager.getInstance().addCallback(connectionListener);
    }

    public void endRecord() {
        // Pausing first moves the state to STATE_PAUSE, so an active recording always reaches the
        // upload branch below.
        if (this.recordState == STATE_RECORDING) {
            pauseRecording();
        }
        Log.i("AudioRecordManager", "onEndRecord==" + this.recordState);
        if (recordState == 2 || recordState == STATE_PAUSE) {
            uploadRecord();
        }
    }

    public void setRecordLimit(int recordLimit) {
        this.recordLimit = recordLimit;
    }

    public void setCallback(RecordStateListener callback) {
        this.callback = callback;
    }

    public void setDataListener(AudioDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setRecordFinished(boolean recordFinished) {
        this.recordFinished = recordFinished;
    }

    public void setRecordTag(String recordTag) {
        this.recordTag = recordTag;
    }


    public static AudioRecordManager init(Context context) {
        // Uses the application context so the manager does not hold an Activity; any previous
        // instance is replaced.
        instance =new AudioRecordManager(context.getApplicationContext());
        instance.registerListeners();
        return instance;
    }

    /**
     * Wall-clock time in milliseconds, set when startTimer runs; showFloatView adds the time since
     * it to elapsedTime.
     */
    public long startTime = 0;
    public long elapsedTime = 0;
    public long duration = 0;
    public AsyncTask<Void, Long, Void> timerTask;
    public String title;
    public String outputPath;
    public String localPath;
    public String recordTag;
    /**
     * Shared and mutated by formatDuration, which resets its pattern and time zone on every call.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm:ss");
    public boolean isUploading = false;
    public boolean uploadPending = false;
    public boolean recordFinished = false;
    public WindowManager windowManager = null;
    public WindowManager.LayoutParams layoutParams = null;
    //监听来电
    public PhoneStateListener phoneListener = new CallStateListener(this);

    public AudioRecordManager(Context context) {
        this.appContext = context;
    }

    public void pauseRecording() {
        // The AudioRecord is released only while recording, but the reference is dropped in every
        // case so a later start creates a new one.
        if (audioRecord != null && recordState == STATE_RECORDING) {
            audioRecord.release();
        }
        audioRecord = null;
        recordState = STATE_PAUSE;
        if (timerTask != null) {
            timerTask.cancel(true);
        }
        if (recorder != null) {
            // elapsedTime comes from the writer's duration; sendAttachment later turns it into
            // whole seconds.
            elapsedTime = recorder.getDuration();
        }
        if (callback != null) {
            callback.onRecordFinish();
        }
    }

    /**
     * Same teardown as pauseRecording, but then sends or uploads, removes the overlay and reports
     * onRecordStop; elapsedTime is captured before uploadRecord so the attachment gets the final
     * length.
     */
    public void finishRecording() {
        if (audioRecord != null && recordState == STATE_RECORDING) {
            audioRecord.release();
        }
        audioRecord = null;
        recordState = STATE_PAUSE;
        if (timerTask != null) {
            timerTask.cancel(true);
        }
        if (recorder != null) {
            elapsedTime = recorder.getDuration();
        }
        uploadRecord();
        removeFloatView();
        if (callback != null) {
            callback.onRecordStop();
        }
    }

    /**
     * Leaves localPath, recorder, recordFinished, bufferSize and the listeners untouched; cid is
     * static, so clearing it affects the whole class.
     */
    private void resetState() {
        if (audioRecord != null && recordState==STATE_RECORDING){
            audioRecord.release();
        }
        audioRecord = null;
        if (recordFile != null) {
            recordFile = null;
        }
        outputPath = null;
        cid = null;
        recordState = 0;
        startTime = 0;
        elapsedTime = 0;
        duration = 0;
        observing = false;
        title = "";
        isUploading = false;
        uploadPending = false;
    }



    public String getLocalPath() {
        return localPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public File getRecordFile() {
        return recordFile;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public int getRecordState() {
        return recordState;
    }

    /**
     * 首次调用时计算并缓存最小缓冲区大小。
     */
    private int getBufferSize() {
        if (bufferSize == 0) {
            bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_ENCODING);
        }
        return bufferSize;
    }

    private void sendAttachment() {
        // When the file is missing nothing is sent and isUploading keeps its value.
        if (recordFile != null && recordFile.exists()) {
            AttVoice attVoice = new AttVoice();
            attVoice.setCreateTime(startTime);
            attVoice.setFileLength(recordFile.length());
            // Voice length is whole seconds with a minimum of 1; for example 800 ms gives 0 and is
            // stored as 1, and 65,400 ms gives 65.
            long length = elapsedTime / 1000;
            attVoice.setVoiceLength(length <= 0 ? 1 : length);
            attVoice.setUrl("");
            attVoice.setObjectId("");
            attVoice.setObjectId2("");
            attVoice.setFileTitle(title);
            attVoice.setLocal_Path(recordFile.getAbsolutePath());
            Attachment attachment = new Attachment();
            attachment.setAttachmentType(26);
            attachment.setAtt_voice(attVoice);

            if (TextUtils.isEmpty(cid)) {
                cid = UUID.randomUUID().toString();
            }
            attachment.setCid(cid);
            if (callback != null) {
                callback.onAttachmentReady(attachment);
            }
            // Cleared only after the callback has received the attachment.
            isUploading = false;
        }
    }

    private void reloadRecordings() {
        loadRecordings(true);
    }

    private void startTimer() {
        // startTime is reset on each start; an older timer task still running is cancelled so only
        // one updates the duration.
        startTime = System.currentTimeMillis();
        if (timerTask != null && !timerTask.isCancelled()) {
            timerTask.cancel(true);
        }
        timerTask = new ElapsedTimerTask(this);
        timerTask.executeOnExecutor(EXECUTOR);
    }

    private String buildVoicePath(Context context, String name) {
        // The folder is the account's puid, falling back to the account name when it is empty; the
        // directory is created on demand.
        String folder = AccountManager.getInstance().getAccount().getPuid();
        if (TextUtils.isEmpty(folder)) {
            folder = AccountManager.getInstance().getAccount().getName();
        }
        File voiceDir = buildVoiceFile(folder, context);
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }
        return voiceDir + "/" + name;
    }

    public static File buildVoiceFile(String userName, Context context) {
        // Produces <root>/Android/data/<package>/<userName>/voice/ under the root chosen by
        // getVoiceRootDir.
        String AROOT = "/Android/data/" + context.getPackageName() + "/";
        String CLOUD = AROOT + userName + VOICE_DIR;
        return new File(getVoiceRootDir(context), CLOUD);
    }

    public static File getVoiceRootDir(Context context) {
        // Falls back to the app's internal files directory when the external storage directory
        // does not exist.
        File voiceDir = Environment.getExternalStorageDirectory();
        if (!voiceDir.exists()) {
            voiceDir = context.getFilesDir();
        }
        return voiceDir;
    }

    private String formatDuration(long milliseconds) {
        // At 3,600,000 ms or more the hours appear; for example 65,000 ms gives "01:05" and
        // 3,725,000 ms gives "1:02:05".
        String format = milliseconds >= 3600 * 1000 ?
                "H:mm:ss" : "mm:ss";
        timeFormat.applyPattern(format);
        // UTC makes the millisecond count format as an elapsed time rather than a local clock time
        // with an offset.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return timeFormat.format(milliseconds);
    }

    // 按16位小端PCM采样计算平均音量并换算为分贝
    public static double computeDecibel(byte[] buffer) {
        double sumVolume = 0.0;
        double avgVolume = 0.0;
        double decibel = 0.0;
        // Reads buffer[i + 1] on each step, so the buffer length must be even.
        for (int i = 0; i < buffer.length; i += 2) {
            int low = buffer[i] & 0xFF;
            int high = buffer[i + 1] & 0xFF;
            int sample = low + (high << 8);
            // Negative samples map to 0xFFFF - sample, so -1 (0xFFFF) counts as 0.
            if (sample >= 32768) {
                sample = 0xFFFF - sample;
            }
            sumVolume += Math.abs(sample);
        }
        // Example: bytes {0x10, 0x00, 0xFF, 0xFF} give samples 16 and 0, a sum of 16, avgVolume =
        // 16 / 4 / 2 = 2, and 10 * log10(3) ≈ 4.77.
        avgVolume = sumVolume / buffer.length / 2;
        decibel = 10 * Math.log10(1 + avgVolume);
        return decibel;
    }

    /**
     * These static accessors each read or write one field of the given instance, or call one of
     * its private methods; the setters return the value just stored.
     */
    public static AudioRecord getAudioRecordOf(AudioRecordManager instance) {
        return instance.audioRecord;
    }

    public static AudioFileWriter getRecorderOf(AudioRecordManager instance) {
        return instance.recorder;
    }

    public static int getBufferSizeOf(AudioRecordManager instance) {
        return instance.bufferSize;
    }

    public static AudioDataListener getDataListenerOf(AudioRecordManager instance) {
        return instance.dataListener;
    }

    public static Handler getHandlerOf(AudioRecordManager instance) {
        return instance.handler;
    }

    public static long getElapsedTimeOf(AudioRecordManager instance) {
        return instance.elapsedTime;
    }

    public static void reloadRecordingsOf(AudioRecordManager instance) {
        instance.reloadRecordings();
    }

    /**
     * Runs sendAttachment, which delivers through the callback instead of returning an attachment.
     */
    public static void buildAttachmentOf(AudioRecordManager instance) {
        instance.sendAttachment();
    }

    public static File getRecordFileOf(AudioRecordManager instance) {
        return instance.recordFile;
    }

    public static String getTitleOf(AudioRecordManager instance) {
        return instance.title;
    }

    public static boolean isUploadPendingOf(AudioRecordManager instance) {
        return instance.uploadPending;
    }

    public static boolean setUploadPendingOf(AudioRecordManager instance, boolean uploadPending) {
        instance.uploadPending = uploadPending;
        return instance.uploadPending;
    }

    public static AudioRecord createAudioRecordOf(AudioRecordManager instance) {
        return instance.createAudioRecord();
    }

    public static int getRecordStateOf(AudioRecordManager instance) {
        return instance.recordState;
    }

    public static AudioRecord setAudioRecordOf(AudioRecordManager instance, AudioRecord audioRecord) {
        instance.audioRecord = audioRecord;
        return instance.audioRecord;
    }

    public static AudioFileWriter setRecorderOf(AudioRecordManager instance, AudioFileWriter recorder) {
        instance.recorder = recorder;
        return instance.recorder;
    }

    public static int setRecordStateOf(AudioRecordManager instance, int recordState) {
        instance.recordState = recordState;
        return instance.recordState;
    }

    public static boolean setObservingOf(AudioRecordManager instance, boolean observing) {
        instance.observing = observing;
        return instance.observing;
    }

    public static RecordStateListener getCallbackOf(AudioRecordManager instance) {
        return instance.callback;
    }

    public static boolean setUploadingOf(AudioRecordManager instance, boolean isUploading) {
        instance.isUploading = isUploading;
        return instance.isUploading;
    }

    public static boolean setRecordFinishedOf(AudioRecordManager instance, boolean recordFinished) {
        instance.recordFinished = recordFinished;
        return instance.recordFinished;
    }

    public static boolean isRecordFinishedOf(AudioRecordManager instance) {
        return instance.recordFinished;
    }

    public static String getLocalPathOf(AudioRecordManager instance) {
        return instance.localPath;
    }

    public static String setLocalPathOf(AudioRecordManager instance, String localPath) {
        instance.localPath = localPath;
        return instance.localPath;
    }

    public static String buildPathOf(AudioRecordManager instance, Context context, String tempPath) {
        return instance.buildVoicePath(context, tempPath);
    }

    public static File setRecordFileOf(AudioRecordManager instance, File recordFile) {
        instance.recordFile = recordFile;
        return instance.recordFile;
    }

    public static void showLimitDialogOf(AudioRecordManager instance) {
        instance.showDurationLimitDialog();
    }

    public static void uploadFileOf(AudioRecordManager instance,File voiceFile) {
        instance.uploadFile(voiceFile);
    }

    public static String setTitleOf(AudioRecordManager instance, String title) {
        instance.title = title;
        return instance.title;
    }

    public static AudioRecordManager currentInstance() {
        return instance;
    }

    public static void releaseInstance() {
        // Releases the current instance, clears the shared cid and removes the lifecycle callback
        // before dropping the static reference, so getInstance returns null afterwards.
        AudioRecordManager instance = currentInstance();
        if (instance != null) {
            instance.releaseAll();
        }
        cid = null;
        if (connectionListener != null) {
            ProtectionManager.getInstance().removeCallback(connectionListener);
        }
        AudioRecordManager.instance = null;
    }

    public static String peekCid() {
        return cid;
    }

    /**
     * Cancels the timer, drops the callback and stops call-state listening before resetting; it
     * neither removes the overlay nor unregisters connectionListener.
     */
    public void releaseAll() {
        if (timerTask != null) {
            timerTask.cancel(true);
        }
        callback = null;
        TelephonyManager tpm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        tpm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        resetState();
    }

    public void showFloatView() {
        // Removing first means only one overlay is ever attached.
        removeFloatView();
        floatView = new FloatRecordView(appContext);
        // The text is the stored elapsed time plus the time since startTime, formatted by
        // formatDuration.
        floatView.setText(formatDuration(elapsedTime + System.currentTimeMillis() - startTime));
        floatView.setOnClickListener(new RecordButtonListener(this));
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = LiveManager.getFloatWindowConfig().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        // TYPE_APPLICATION_OVERLAY exists only from Android O; older versions fall back to
        // TYPE_PHONE.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input and touches outside the 72 dp square go
        // to the windows below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Anchored top-left, so x = screen width − 68 dp puts the view's left edge 68 dp from the
        // right side, 60 dp from the top.
        layoutParams.x = DensityUtils.getScreenWidth(appContext) - DensityUtils.dp2px(appContext, 68f);
        layoutParams.y = DensityUtils.dp2px(appContext, 60f);
        layoutParams.width = DensityUtils.dp2px(appContext, 72f);
        layoutParams.height = DensityUtils.dp2px(appContext, 72f);
        // The overlay starts in its paused look when recording is paused.
        if (recordState == STATE_PAUSE) {
            floatView.setPause(true);
        } else {
            floatView.setPause(false);
        }
        windowManager.addView(floatView, layoutParams);
    }

    private void showDataCostDialog(long fileSize) {
        // Uses the current activity; cancel goes to StopClickListener and the upload button to
        // ConfirmClickListener.
        Activity ac = ProtectionManager.getInstance().getCurrentActivity();
        ConfirmDialog confirmDialog = new ConfirmDialog(ac);
        confirmDialog.setMessage("正在使用非WiFi环境，上传将消耗" + formatSize(fileSize) + "流量，是否继续上传?");
        confirmDialog.setNegativeButton(R.string.cancel, new StopClickListener(this));
        confirmDialog.setPositiveButton(R.string.record_upload, new ConfirmClickListener(this));
        confirmDialog.show();
    }



    /**
     * Always closes any live session first (isCloseLive is true) and reports the permission
     * outcome to a ResumeCallback.
     */
    public void startRecordWithFragment(Fragment fragment) {
        //开始执行逻辑
        requestPermissionAndRecord(fragment, true, new ResumeCallback(this));
    }

    /**
     * Does not open the microphone; it only records the pending-upload flag and, if a recorder
     * exists, observes its file with no ready listener.
     */
    public void startRecording(boolean uploadPending) {
        observeUpload(uploadPending, null);
    }



    public interface OnPermissionResultListener {
        public void onPermissionResult(boolean success);
    }

    public interface OnFileReadyListener{
        public void onFileReady(File recordFile);
    }

    public interface RecordStateListener {
        public void onRecordStart();
        public void onRecordStop();
        public void onRecordStopUi();
        public void onRecordPause();
        public void onRecordResume();
        public void onRecordCancel();
        public void onUploadStart();
        public void onUploadEnd();
        public void onRecordError();
        public void onRecordFinish();
        public void onDurationChanged(long millis);
        public void onAttachmentReady(Attachment attachment);
        public void onUploadFailed();
        public void onRecordUnavailable();
        public void onRecordViewClicked();
    }

    public void requestPermissionAndRecord(
            Fragment currentFragment,
            boolean isCloseLive,
            final OnPermissionResultListener callback) {
        // needPermission keeps the isCloseLive argument.
        needPermission = isCloseLive;
        FragmentActivity ac = null;
        PermissionRequest request = null;
        // A missing or destroyed fragment falls back to the current activity, and the
        // PermissionRequest is then built from that activity.
        if (currentFragment == null || ImageLoader.isDestroyed(currentFragment.getContext())) {
            ac = (FragmentActivity) ProtectionManager.getInstance().getCurrentActivity();
        } else {
            ac = currentFragment.getActivity();
            request = new PermissionRequest(currentFragment);
        }
        // With no activity to ask from, the instance is released unless a record file exists, and
        // the listener receives false.
        if (ac == null) {
            if (callback != null) {
                if (!hasRecordFile()) {
                    releaseInstance();
                }
                callback.onPermissionResult(false);
            }
            return;
        }
        if (request == null) {
            request = new PermissionRequest(ac);
        }
        if (isCloseLive) {
            // When a live session is still open it is closed first, and LiveStateListener
            // continues with the callback; otherwise permissions are requested at once.
            if (!LiveStatusChecker.getInstance().isLiveClosed(ac)) {
                LiveStatusChecker.getInstance().closeLive(ac, new LiveStateListener(this, callback));
            } else {
                requestPermissions(request, callback);
            }
        } else {
            requestPermissions(request, callback);
        }
    }


    public void observeUpload(final boolean uploadPending, final OnFileReadyListener readyListener) {
        // uploadPending is updated on every call, even when the observer is already registered.
        this.uploadPending = uploadPending;
        if (observing) {
            return;
        }
        // With no recorder nothing is observed and observing stays false, so a later call can
        // still register.
        if (recorder != null) {
            observing = true;
            recorder.getLiveData().observeForever(new OnRecordFileChanged(this, readyListener));
        }
    }

    public String formatSize(long size) {
        // One decimal digit, truncated: 500 gives "500B", 1536 gives "1.5KB", 3,145,728 gives
        // "3.0MB".
        long kb = size / 1024;
        if (kb > 0) {
            long mb = size / 1024 / 1024;
            if (mb > 0) {
                return mb + "." + size % (1024 * 1024) * 10 / (1024 * 1024) + "MB";
            }
            return kb + "." + size % 1024 * 10 / 1024 + "KB";
        } else {
            return size + "B";
        }
    }

    private void showDurationLimitDialog() {
        Activity ac = ProtectionManager.getInstance().getCurrentActivity();
        // Shown only when the app is in the foreground and the current activity is not finishing;
        // the OK button only dismisses, and upload goes to ObserveFileClickListener.
        if (ProtectionManager.getInstance().isForeground() && ac != null && !ac.isFinishing()) {
            ConfirmDialog diag = new ConfirmDialog(ac);
            diag.setMessage("录音时间达到5小时上限，已停止录音。");
            diag.setNegativeButton(R.string.comment_ok, null);
            diag.setPositiveButton(R.string.record_upload, new ObserveFileClickListener(this));
            diag.show();
        }
    }

    private void uploadFile(final File recordFile) {
        if (recordFile == null) {
            startRecording(true);
            return;
        }
        // A file that does not exist clears isUploading so a later uploadRecord can try again.
        if (recordFile != null && recordFile.exists()) {
            if (callback != null) {
                callback.onUploadStart();
            }
            File file = recordFile;
            String path = file.getPath();
            // The extension is the text after the last dot; with no dot lastIndexOf gives -1 and
            // the whole path is used.
            String ext = path.substring(path.lastIndexOf(".") + 1);
            LiveManager.getUploader().upload(
                    file,
                    new UploadCallback(this, recordFile, ext));
        } else {
            isUploading = false;
        }

    }

    public void loadRecordings(boolean newFile) {
        // The task always runs, but the timer restarts only for a new file.
        new RecordTask(this, newFile).execute();
        if (newFile) {
            startTimer();
        }
    }

    private void requestPermissions(PermissionRequest request, OnPermissionResultListener callback) {
        // Requests external storage write and audio recording together, maps each result to its
        // granted flag, and passes it to PermissionResultHandler.
        request.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .map(permission -> permission.granted).subscribe(new PermissionResultHandler(this, callback));
    }

    /**
     * Other code compares recordState with these values, and with 0 and 2, so changing them
     * changes those checks.
     */
    static final int STATE_RECORDING = 1;
    static final int STATE_PAUSE = 4;
    public boolean needPermission;

    /**
     * onAudioData pairs each PCM chunk with a decibel level such as computeDecibel produces.
     */
    public interface AudioDataListener {
        public void onAudioData(byte[] data, double decibel);
        public void onError(Throwable error);
    }
}
