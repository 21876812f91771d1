/*
 * Holds the live state of one drawing note while it is recorded: the list of data units, the draw
 * actions gathered for the current action, the pen, eraser and handwriting selection indexes, and
 * location and account details. shareNote starts a new note and checkShareCondition reopens one,
 * either from its draft file or from the stored content. Both bind RecorderService through
 * RecorderConnection and start a location lookup on a worker thread. saveNote converts incoming
 * times to offsets from recordTime and adds them to pendingDrawActions. saveAction then folds
 * those actions into dataUnits and saves a draft on a worker thread. Images and audio are queued
 * as upload tasks and posted as multipart requests, and the static helpers let code given an
 * instance read or write its fields.
 */
package com.selnevio.garvotor.activity.model;

import app.base.json.JsonUtils;
import app.listeners.AudioActionListener;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.recorder.core.log.file.impl.AppLogger;
import app.core.common.ui.widget.bitmap.BitmapScaler;
import app.note.callback.NoteRepository;
import app.recorder.note.task.BackgroundLoadTask;
import app.recorder.note.task.BitmapLoadTask;
import app.recorder.note.task.ImageProcessTask;
import app.recorder.note.task.InitNoteTask;
import app.recorder.note.task.LocationSetupTask;
import app.recorder.note.task.NewClassCallback;
import app.recorder.note.task.NoteModel;
import app.recorder.note.task.PendingAddCallback;
import app.recorder.note.task.RecordCallbacks;
import app.recorder.note.task.SaveNoteStateTask;
import app.recorder.note.task.ShareListener;
import app.recorder.note.task.SingleFileProcessTask;
import app.recorder.note.task.StartTimeComparator;
import app.recorder.note.task.UploadCallback2;
import app.recorder.media.AudioStorage;
import app.recorder.ShareContent;
import app.core.util.ImageUtils;
import app.core.util.StringCodec;
import app.core.util.TimeUtils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.AudioTask;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.EncodeDrawNoteAudioService;
import com.selnevio.garvotor.service.RecorderService;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class DrawNoteModelImpl implements NoteModel {

    /**
     * Names the panel and selection states of the drawing screen; the constants carry no data, so
     * code compares them by identity.
     */
    public enum DrawNoteLayoutType {
        NONE,
        OPEN_STROKE_SETTING,                // 显示画笔设置
        SELECTED_STROKE_WIDTH,              // 选择了画笔粗细
        SELECTED_STROKE_COLOR,              // 选择了画笔颜色
        OPEN_ERASER_SETTING,                // 显示橡皮设置
        SELECTED_ERASER_SIZE,               // 选择了橡皮擦大小
        HIDE_ALL_SETTINGS,                  // 隐藏全部
        OPEN_MORE_SETTING,                  // 显示更多设置
        OPEN_PHOTO_ALBUM,                   // 开启相册
        OPEN_CAMERA,                        // 开启相机
        OPEN_CHARACTER_EDITOR,              // 文字编辑操作
        CLOSE_CHARACTER_EDITOR,             // 关闭文字编辑
        OPEN_HAND_WRITING_SETTING,              // 打开手写设置
        CLOSE_HAND_WRITING_SETTING,             // 关闭手写设置
        OPEN_HAND_WRITING_OBJECT_SETTING,       // 选择手写模式
        OPEN_HAND_WRITING_BRUSH_SETTING,        // 手写笔模式
        SELECTED_HAND_WRITING_STROKE_WIDTH,     // 选择了手写笔粗细
        SELECTED_HAND_WRITING_STROKE_COLOR,     // 选择了手写笔颜色
        IS_SYNCING,                             // 正在同步
        STOP_SYNCING,                           //结束同步
    }

    // 笔粗细
    public static final int[] strokeWidths = {12, 25, 45, 55, 65};
    // 笔形状icon
    public static final int[] penCurveIcons = {R.drawable.draw_curve_blue, R.drawable.draw_curve_red, R.drawable.draw_curve_green, R.drawable.draw_curve_yellow, R.drawable.draw_curve_black, R.drawable.draw_curve_white};
    // 颜色
    public static final int[] penColors = {Color.parseColor("#5598f7"), Color.parseColor("#ff3b30"), Color.parseColor("#77c385"), Color.parseColor("#fad228"), Color.parseColor("#5f5f5f"), Color.parseColor("#ffffff")};


    // 笔粗细icon
    public static int[] strokeWidthIcons = {R.drawable.stroke_with_1, R.drawable.stroke_with_2, R.drawable.stroke_with_3, R.drawable.stroke_with_4, R.drawable.stroke_with_5};
    /**
     * Five entries, index-aligned with strokeWidths and strokeWidthIcons, so one width index from
     * 0 to 4 picks the width and both of its icons.
     */
    public static int[] selectedStrokeWidthIcons = {R.drawable.stroke_with_1_selected, R.drawable.stroke_with_2_selected, R.drawable.stroke_with_3_selected, R.drawable.stroke_with_4_selected, R.drawable.stroke_with_5_selected};

    /**
     * New notes get "voice_" plus a 32-character UUID without dashes; createNote and
     * deleteRecordingFiles branch on that prefix, and the draft file is named noteId plus ".tmp".
     */
    public String noteId;      //笔记的本地id

    /**
     * Each map built by saveAction holds drawActions, actionId, height, width, backgroundImg,
     * imagePath, duration and noteId. loadDraftFromFile, checkShareCondition and setNoteList
     * replace the whole list.
     */
    public List<Map> dataUnits = new ArrayList<>();       // 当前笔记列表

    /**
     * Written by setColor; getSize uses it as an index into strokeWidths, so it must stay within 0
     * to 4, and getVolume returns it as is.
     */
    public int eraserSizeIndex = 0;        // 当前选中的擦除冲sizeIndex


    //手写
    public int handWritingWidthIndex = 0;           // 当前选中的手写宽度Index
    /**
     * Written by setRotation and returned unchanged by getPageCount.
     */
    public int handWritingColorIndex = 0;           // 当前选中的手写颜色Index

    /**
     * When empty, pickImage asks the repository to create a class instead of enabling uploads;
     * uploadDataUnit also needs it non-empty.
     */
    public String accountId;                                   // 所属账号ID
    public String accountType;
    /**
     * Built by updateLocation as "p:province|c:city|a:district" and returned by getCoverUrl.
     */
    public String geographyId;                                 // 地理位置
    /**
     * Stored as "longitude,latitude", longitude first, and returned by getTitle.
     */
    public String gps;                                         // 地理位置
    /**
     * Set from a picked or captured image in handleImageResult and cleared when saveNote receives
     * a type 3 unit; saveAction and normalizeDataUnit copy it into their maps.
     */
    public String backgroundImage;                             // 背景图地址
    /**
     * Text in the "yyyyMMddHHmmss" pattern that marks the zero point of every startTime and
     * endTime offset; it is reset on service connect, on setEnabled(true) and when an image
     * arrives for an existing note.
     */
    public String recordTime;                                     //该笔记录音开始时间


    /**
     * Created by clearNotes and returned by getOutputFile, which handleImageResult reads for
     * request code 1.
     */
    public File photoFile;                              //从拍照获取到的

    public String tempText;
    /**
     * Together with recordValue, sent to the recorder through setRecordInfo on connect, in
     * updateField and in setEnabled(false).
     */
    public String recordKey;                                   // key
    public String recordValue;                                 // value


    public LocationManager locationManager;
    /**
     * Passed as is to getLastKnownLocation in fetchLastLocation, so it must be set before a
     * location is fetched.
     */
    public String locationProvider = null;

    /**
     * Written by setCount; getWidth uses it to index penColors, so its range is 0 to 5, and
     * getDuration returns the raw index.
     */
    public int strokeColorIndex = 0;
    /**
     * Written by setPageIndex; getCurrentPage uses it to index strokeWidths, which allows 0 to 4,
     * and getHeight returns it raw.
     */
    public int strokeWidthIndex = 0;
    /**
     * Identifies the data unit being built; setEnabled(true) and handleImageResult make a new one,
     * and saveAction makes one when empty or takes over the id of the unit being edited.
     */
    public String actionId = null;                     //当前操作id
    /**
     * pickImage sets it once an account id is known; while true, saveNote uploads at once, and
     * while false it holds units in pendingMaps. isPlaying returns it.
     */
    public boolean pendingUpload = false;       // 当拿不到用户的id的就不允许上传
    /**
     * Data units received while uploads were off; the next saveNote with uploads on sends them in
     * order and empties the list.
     */
    public List<Map> pendingMaps = new ArrayList<>();          // 临时数据
    /**
     * Normalized draw actions of the current action; saveAction copies them into the unit, and
     * only a saveAction call with refresh set clears them.
     */
    public List<Map> pendingDrawActions = new ArrayList<>();   // 每个Action包含的操作画线的内容

    /**
     * Filled by checkShareCondition from the repository or by createNoteLocally; createNote reads
     * it, so one of those must run first.
     */
    public NoteInfo noteInfo;
    /**
     * Handed to the recorder as its progress listener when the service connects.
     */
    public ShareContent listener;
    /**
     * Kept so startLocationUpdates can unbind the same connection that was bound.
     */
    public RecorderConnection serviceConnection;
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; bindService
     * returns before this is set.
     */
    public RecorderService.RecorderBinder recorderBinder = null;
    /** Hears the board's recordings kept (DrawNoteCallback); handed to the recorder once bound. */
    public AudioActionListener audioActionListener;
    /**
     * Added to every normalized start and end difference in normalizeDataUnit; set to the recorder
     * duration on connect, to 0 by setEnabled(true), and to the given value by setStartTime.
     */
    public long timeOffset = 0;

    /**
     * Post-incremented for every upload task added, giving the tasks their queue order.
     */
    public int uploadIndex = 0;
    /**
     * Recorder durations recorded at each saveAudio; the last entry is subtracted from the next
     * duration to get the length of the new audio segment.
     */
    public List<Long> audioTimestamps = new ArrayList<>();

    //画完当前动作返回时，标记该动作在笔记版面中位置
    public int editingActionIndex = -1;


    // -------------------------------------------
    // 供后台任务访问的静态方法
    // --------------------------------------------

    public static String actionIdOf(DrawNoteModelImpl impl) {
        // These static helpers take the instance explicitly and read a field, write a field or
        // call a private method, so code that only holds the instance can reach them.
        return impl.actionId;
    }

    public static String noteIdOf(DrawNoteModelImpl impl) {
        return impl.noteId;
    }

    public static LocationManager getLocationManager(DrawNoteModelImpl impl) {
        return impl.locationManager;
    }

    public static ShareContent listenerOf(DrawNoteModelImpl impl) {
        return impl.listener;
    }

    public static String recordKeyOf(DrawNoteModelImpl impl) {
        return impl.recordKey;
    }

    public static String recordValueOf(DrawNoteModelImpl impl) {
        return impl.recordValue;
    }

    public static String accountIdOf(DrawNoteModelImpl impl) {
        return impl.accountId;
    }

    public static List pendingMapsOf(DrawNoteModelImpl impl) {
        return impl.pendingMaps;
    }

    public static List dataUnitsOf(DrawNoteModelImpl impl) {
        return impl.dataUnits;
    }

    public static String setActionId(DrawNoteModelImpl impl, String actionId) {
        // Each static setter returns the value it stored, so a caller can assign and use it in one
        // expression.
        impl.actionId = actionId;
        return actionId;
    }

    public static String setLocationProvider(DrawNoteModelImpl impl, String locationProvider) {
        impl.locationProvider = locationProvider;
        return locationProvider;
    }

    public static String setBackgroundImage(DrawNoteModelImpl impl, String backgroundImage) {
        impl.backgroundImage = backgroundImage;
        return backgroundImage;
    }

    public static String setRecordTime(DrawNoteModelImpl impl, String recordTime) {
        impl.recordTime = recordTime;
        return recordTime;
    }

    public static String setAccountType(DrawNoteModelImpl impl, String accountType) {
        impl.accountType = accountType;
        return accountType;
    }

    public static String setAccountId(DrawNoteModelImpl impl, String accountId) {
        impl.accountId = accountId;
        return accountId;
    }

    public static LocationManager setLocationManager(DrawNoteModelImpl impl, LocationManager locationManager) {
        impl.locationManager = locationManager;
        return locationManager;
    }

    public static long setTimeOffset(DrawNoteModelImpl impl, long timeOffset) {
        impl.timeOffset = timeOffset;
        return timeOffset;
    }

    public static boolean setPendingUpload(DrawNoteModelImpl impl, boolean pendingUpload) {
        impl.pendingUpload = pendingUpload;
        return pendingUpload;
    }

    public static void requestLocationUpdates(DrawNoteModelImpl impl, Context context) {
        // Forwards to fetchLastLocation, which does nothing while no location manager has been
        // set.
        impl.fetchLastLocation(context);
    }

    public static void putActionField(DrawNoteModelImpl impl, String actionId, String recordKey, String recordValue) {
        // Goes to the private three-argument updateField, which writes the key into the data unit
        // with this actionId, unlike the public two-argument overload, which feeds the recorder.
        impl.updateField(actionId, recordKey, recordValue);
    }

    public static void saveActionFor(DrawNoteModelImpl impl, int colorIndex, int modeIndex, String id, boolean refresh) {
        // Gives outside callers saveAction's height, width, image path and refresh arguments,
        // which saveNote fixes at 0, 0, null and false.
        impl.saveAction(colorIndex, modeIndex, id, refresh);
    }

    public static void uploadAudio(DrawNoteModelImpl impl, Context context, String noteId, String itemId, String filePath, String fileType, String pageIndex) {
        impl.uploadAudioFile(context, noteId, itemId, filePath, fileType, pageIndex);
    }

    // -------------------------------------------
    // 选择
    // --------------------------------------------

    @Override
    public void setColor(int currentSelectedStrokeColor) {
        // The value lands in eraserSizeIndex, which getSize then uses as an index into
        // strokeWidths.
        this.eraserSizeIndex = currentSelectedStrokeColor;
    }

    @Override
    public void setCount(int currentSelectedWidthIndex) {
        // The value lands in strokeColorIndex, which getWidth uses to index penColors.
        this.strokeColorIndex = currentSelectedWidthIndex;
    }

    @Override
    public void setMode(int currentSelectedModeIndex) {
        // The value lands in handWritingWidthIndex, which getProgress returns.
        this.handWritingWidthIndex = currentSelectedModeIndex;
    }


    @Override
    public void setRotation(int currentSelectedAlpha) {
        // The value lands in handWritingColorIndex, which getPageCount returns.
        this.handWritingColorIndex = currentSelectedAlpha;
    }

    @Override
    public void handleImageResult(Context context, int requestCode, int resultCode, Intent data, RecordCallbacks.ResultCallback<android.graphics.Bitmap> callback) {
        // Request code 1 takes the path of photoFile and request code 2 resolves the Uri in the
        // returned intent; any other code, or a result other than OK, leaves the path null.
        String imagePath = null;
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // On Android 7.0 and later the file path string is used; earlier versions take the
            // encoded path of a file Uri built from the same file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imagePath = String.valueOf(getOutputFile());
            } else {
                imagePath = Uri.fromFile(getOutputFile()).getEncodedPath();//适配Android 7.0
            }

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            imagePath = ImageUtils.getPath(context, data.getData());
        }

        if (!TextUtils.isEmpty(imagePath) && (requestCode == 1 || requestCode == 2)) {
            // An image for an existing note starts a new action. It queues the image as a
            // "backgroundImg" upload with an empty pageIndex, starts recording and resets
            // recordTime, so later offsets count from this moment.
            if (!TextUtils.isEmpty(noteId)) {
                actionId = UUID.randomUUID().toString().replaceAll("-", "");
                if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
                    backgroundImage = imagePath;
                    uploadAudioFile(context, noteId, actionId, backgroundImage, "backgroundImg", "");
                }
                if (recorderBinder != null) {
                    recorderBinder.getService().startRecord(noteId);
                }
                // recordTime uses the same "yyyyMMddHHmmss" pattern that normalizeDataUnit and
                // saveNoteWithCover parse with. Changing one pattern without the others makes
                // those parses fail.
                SimpleDateFormat mFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
                recordTime = mFormatter.format(new Date(System.currentTimeMillis()));
            }

            if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
                // The image is decoded on a worker thread, and BitmapLoadTask receives the
                // callback.
                new Thread(new BitmapLoadTask(this, context, imagePath, callback)).start();
            }
        } else if (requestCode == 101 && resultCode == 102) {
            return;
        } else {
            // Any other result, with a bound recorder that is not already recording, posts
            // InitNoteTask after 1500 ms on a Handler tied to the calling thread's Looper.
            if (recorderBinder != null && recorderBinder.getService().getStatus() != RecorderService.Status.STATUS_START) {
                new Handler().postDelayed(new InitNoteTask(this, callback), 1500);
            }

        }

    }



    @Override
    public void scaleBitmap(Context context, final Bitmap bitmap, final int currentProgressBarIndex, RecordCallbacks.ResultCallback<Bitmap> callback) {
        // Stays null when no bitmap is given, and then the callback is not called.
        Bitmap scaledBitmap = null;
        if (bitmap == null) {
        } else {
            int sourceHeight = bitmap.getHeight();
            int sourceWidth = bitmap.getWidth();
            // The target height is currentProgressBarIndex and the width keeps the aspect ratio: a
            // 400 by 200 bitmap with 100 gives 100 * 400 / 200 = 200 wide and 100 high. The
            // multiplication comes first, so integer truncation happens only at the end.
            if (sourceHeight > 0) {
                scaledBitmap = BitmapScaler.scale(bitmap, currentProgressBarIndex * sourceWidth / sourceHeight, currentProgressBarIndex);
            } else {
                // A zero-height source is scaled to a square of side currentProgressBarIndex.
                scaledBitmap = BitmapScaler.scale(bitmap, currentProgressBarIndex, currentProgressBarIndex);
            }
        }

        if (scaledBitmap != null && callback != null) {
            callback.onSuccess(scaledBitmap);
        }
    }



    @Override
    public void saveCompressedBitmap(Context context, Bitmap scaleBitmap, int currentProgressBarIndex, RecordCallbacks.ResultCallback<String> callback) {
        // currentProgressBarIndex is not used; the saving work runs on its own thread and reports
        // through the callback.
        new Thread(new SingleFileProcessTask(this, scaleBitmap, context, callback)).start();
    }


    @Override
    public void requestPermission(Activity activity) {
        // Forwards only while the recorder is bound; the activity argument is not used.
        if (recorderBinder!=null){
            recorderBinder.getService().requestPermission();
        }
    }

    @Override
    public void shareNoteWithParams(final Activity activity, final ShareContent shareContent, Map params) {
    }

    @Override
    public void checkShareCondition(final Activity context, final String noteId, final ShareContent shareContent, final RecordCallbacks.ResultCallback<Boolean> callback) {
        // An empty noteId or an unknown note returns without calling the callback.
        if (!TextUtils.isEmpty(noteId)) {
            this.noteId = noteId;

            final NoteRepository repository = new NoteRepository(context);
            noteInfo = repository.getNote(noteId);

            if (noteInfo != null) {

                listener = shareContent;
                // Passing false makes the connection prepare the recorder without starting a
                // recording, unlike shareNote.
                serviceConnection = new RecorderConnection(false);
                // 绑定服务
                Intent intent = new Intent(context, RecorderService.class);
                intent.putExtra("recorderType", 1);//传递一个int标记
                // Starting the service before binding keeps it running after unbinding, until it
                // is stopped.
                context.startService(intent);
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

                //后台任务处理
                startBackgroundTask(context);

                // A draft file takes priority over the stored note content.
                boolean isLoadSuccess = loadDraftFromFile();
                if (isLoadSuccess) {
                    List<AudioTask> audioTasks = repository.getAudioTasks(noteId);
                    if (audioTasks != null && audioTasks.size() > 0) {
                        // Pairs audio task i with dataUnits entry i, so both lists must be in the
                        // same order and dataUnits must be at least as long; tasks with status 0
                        // have their audio encoded by EncodeDrawNoteAudioService.
                        for (int index = 0; index < audioTasks.size(); index++) {
                            if (audioTasks.get(index).getStatu() == 0) {
                                if (dataUnits != null) {
                                    String unitActionId = (String) dataUnits.get(index).get("actionId");
                                    //合成音频文件service
                                    EncodeDrawNoteAudioService.start(context, this.noteId, unitActionId);
                                }
                            }
                        }
                    }

                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    // With no draft, notes of status 1 or 2 rebuild dataUnits from the "dataUnits"
                    // array of the stored JSON content; an empty content still reports success,
                    // and any other status reports "error".
                    if (noteInfo.getStatu() == 2 || noteInfo.getStatu() == 1) {

                        String contentStr = noteInfo.getContent();
                        Log.i("test3333", "contentStr::::::::");
                        Log.i("test3333", String.valueOf(contentStr));
                        if (!TextUtils.isEmpty(contentStr)) {

                            //使用JSON解析工具(fastjson)

                            JSONObject originData = JsonUtils.parseObject(contentStr);
                            //获取对象中数组内容
                            JSONArray dataUnitsArray = originData.getJSONArray("dataUnits");
                            dataUnits = JsonUtils.parseArray(dataUnitsArray.toJSONString(), Map.class);
                        }

                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("error");
                        }
                    }

                }

            }
        }

    }


    @Override
    public void shareNote(final Activity activity, final ShareContent shareContent) {
        // Builds the new id from a dashless random UUID behind the "voice_" prefix, the prefix
        // that createNote and deleteRecordingFiles test for.
        noteId = "voice_" + UUID.randomUUID().toString().replaceAll("-", "");

        listener = shareContent;
        // The default connection starts recording as soon as the service connects.
        serviceConnection = new RecorderConnection();
        // 绑定服务
        Intent intent = new Intent(activity, RecorderService.class);
        intent.putExtra("recorderType", 1);//传递一个int标记
        activity.startService(intent);
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        //后台任务处理
        startBackgroundTask(activity);

        // The note row is inserted right away, while binding is still in progress, so
        // recorderBinder may still be null here.
        createNoteLocally(activity);

    }

    @Override
    public void setPageIndex(int pos) {
        this.strokeWidthIndex = pos;
    }

    @Override
    public void saveNoteCover(Activity activity, final Bitmap bitmap, final RecordCallbacks.ResultCallback<String> callback) {
        // Cover processing runs on its own thread, and ImageProcessTask gets the callback.
        new Thread(new ImageProcessTask(this, bitmap, activity, callback)).start();
    }

    @Override
    public void createNote(final Activity activity, RecordCallbacks.ResultCallback<String> callback) {
        // 本地保存笔记
        NoteRepository repository = new NoteRepository(activity);

        // The user id and display name come from shared preferences and default to empty strings.
        SharedPreferences preferences = activity.getSharedPreferences("elnoren_userinfo_share_prefrence",
                activity.MODE_PRIVATE);

        // The default title is a resource string plus "_MM-dd HH:mm"; a title already stored on
        // noteInfo replaces it.
        String defaultTitle = activity.getResources().getString(R.string.sync_draw_note) + "_" + new SimpleDateFormat("MM-dd HH:mm")
                .format(new Date());
        if (noteInfo.getTitle() != null) {
            defaultTitle = noteInfo.getTitle();
        }

        noteInfo.setNoteId(noteId);
        noteInfo.setAbstractText("");
        noteInfo.setTitle(defaultTitle);
        noteInfo.setNoteType("7");
        //封装绘制
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", defaultTitle);
        // The content holds the title and the current dataUnits as JSON; checkShareCondition reads
        // that array back when no draft file exists.
        jsonObject.put("dataUnits", JsonUtils.toJSON(dataUnits));
        noteInfo.setContent(jsonObject.toJSONString());
        noteInfo.setGps(gps);
        noteInfo.setGeographyid(geographyId);
        String userId = preferences.getString("login_user_id", "");
        String username = preferences.getString("login_user_personal_name", "");

        noteInfo.setUserId(userId);
        //将时间格式设为：年-月-日 时-分-秒
        if (noteId.startsWith("voice_")) {
            noteInfo.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } else {
            if (noteInfo.getCreateTime() == null) {
                noteInfo.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
        }
        noteInfo.setUsername(username);
        // Status 1 is one of the two statuses that checkShareCondition accepts when it rebuilds
        // from content.
        noteInfo.setStatu(1);

        repository.updateNote(noteInfo);

        AppLogger.info("DrawNoteModelImpl", JsonUtils.toJSONString(noteInfo), noteId);
        // Once the content is stored, the draft is deleted, so the next reopen reads the saved
        // content instead.
        String draftFilepath = AudioStorage.getDraftDir() + noteId + ".tmp";
        File tmpFile = new File(draftFilepath);
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        if (recorderBinder != null) {

            // Ends the recording of the current action if the recorder is bound.
            recorderBinder.getService().finishRecord(actionId);

        }


        if (callback != null) {

            callback.onSuccess("success");
        }
    }

    @Override
    public void startLocationUpdates(Activity context) {
        // Only unbinds the recorder connection, and only when one was created.
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }

    }

    @Override
    public void discardNote(Activity activity) {
        // The recording is cancelled before its files, the note row and the draft are deleted.
        if (recorderBinder != null) {
            recorderBinder.getService().cancelRecord();
        }
        deleteRecordingFiles(activity);
    }

    /**
     * 保存笔记
     *
     * @param context
     * @param dataUnit
     */
    @Override
    public void saveNote(final Context context, Map dataUnit) {

        if (dataUnit != null) {

            // "type" must hold an Integer, since it is cast directly. Type 3 clears the background
            // and is neither normalized nor saved as an action, but it still goes through the
            // upload or pending path.
            int type = (int) dataUnit.get("type");
            boolean isEmpty = type == 3;
            if (isEmpty) {
                backgroundImage = null;
            }
            if (type != 3) {
                // normalizeDataUnit copies only the outer map, so the nested data of dataUnit also
                // gets the converted times before it is uploaded below.
                pendingDrawActions.add(normalizeDataUnit(dataUnit));
            }

            if (pendingUpload) {
                // Held units are sent before the new one, and the list is emptied so the next call
                // does not send them again.
                if (pendingMaps != null && pendingMaps.size() > 0) {
                    for (Map<String, Object> map : pendingMaps) {
                        uploadDataUnit(context, map);
                    }
                    pendingMaps.clear();
                }
                uploadDataUnit(context, dataUnit);
            } else {
                if (!pendingUpload) {
                    pendingMaps.add(dataUnit);
                }
            }
            if (type != 3) {
                // Saves with height and width 0 and no image path, and keeps pendingDrawActions,
                // so the copy in the unit grows with each call.
                saveAction(0, 0, null, false);
            }

        }

    }

    // 以网页形式分享到指定平台
    @Override
    public void shareToPlatform(Activity activity, String title, String description, SHARE_MEDIA media, String url, RecordCallbacks.ResultCallback callback) {
        // Builds a web link card with the title, a PNG thumbnail from a drawable and the
        // description; ShareListener receives the outcome.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        UMImage thumb = new UMImage(activity, R.drawable.ic_ysbj);
        thumb.compressFormat = Bitmap.CompressFormat.PNG;
        web.setThumb(thumb);
        web.setDescription(description);
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(new ShareListener(this, activity, callback)).share();
    }


    @Override
    public void saveNoteWithCover(Context context, Map dataUnit, Bitmap bitmap) {

        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date startTime = null;
        try {
            //文件的开始时间
            startTime = mFormatter.parse((String) dataUnit.get("startTime"));
            Date recordDate = mFormatter.parse(recordTime);

            float timeDiffer = startTime.getTime() - recordDate.getTime();
            dataUnit.put("startTime", timeDiffer / 1000.0);

            if (bitmap != null) {
                String encodedImage = encodeBitmap(bitmap);
                dataUnit.put("brushImage", encodedImage);
            }


            // The changed unit is wrapped as type 4 and added to pendingDrawActions without
            // calling saveAction, so it reaches dataUnits at the next saveAction. A parse failure
            // adds nothing.
            Map<String, Object> map = new HashMap<>();
            //增加一个type标识为4
            map.put("type", 4);
            map.put("data", dataUnit);
            pendingDrawActions.add(map);


        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    private String encodeBitmap(Bitmap source) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT wraps the
        // output with line breaks before it is passed to StringCodec.encode.
        source.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        String imgBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        return StringCodec.encode(imgBase64);
    }

    /**
     * 更新参数信息
     *
     * @param recordKey
     * @param recordValue
     */
    @Override
    public void updateField(String recordKey, String recordValue) {
        // The values are kept even while the recorder is unbound, because onServiceConnected sends
        // them as soon as it binds.
        this.recordKey = recordKey;
        this.recordValue = recordValue;
        if (recorderBinder != null) {
            recorderBinder.getService().setRecordInfo(this.recordKey, this.recordValue);
        }
    }


    /**
     * 上传音频数据
     *
     * @param context
     * @param filePath
     * @param uniqueId
     */
    @Override
    public void saveAudio(Context context, String filePath, String uniqueId) {
        Log.e("uploadAuidoFile------", filePath);
        Log.e("uploadAuidoFile-itemId", uniqueId);


        // The recorder must be bound here, since recorderBinder is used without a check.
        long duration = recorderBinder.getService().getDuration();


        if (!audioTimestamps.isEmpty()) {

            // The segment length is the current duration minus the previous one: after durations
            // of 30000 and then 75000, the second file goes up with formatTime(45000). The first
            // file gets the full duration, and the pageIndex argument carries that formatted
            // length.
            long timdiff = duration - audioTimestamps.get(audioTimestamps.size() - 1);

            uploadAudioFile(context, noteId, uniqueId, filePath, "audioUrl", TimeUtils.formatTime(timdiff));

        } else {
            uploadAudioFile(context, noteId, uniqueId, filePath, "audioUrl", TimeUtils.formatTime(duration));
        }

        audioTimestamps.add(duration);
    }


    @Override
    public File getOutputFile() {
        // Returns the file set by clearNotes, or null if clearNotes has not run yet.
        return photoFile;
    }


    @Override
    public void setStatus(int position) {
        // Selects the data unit that saveAction merges into, when the index is within dataUnits.
        editingActionIndex = position;
    }

    @Override
    public boolean isPlaying() {
        // Returns pendingUpload, the flag that controls immediate uploading.
        return pendingUpload;
    }

    @Override
    public boolean isRecording() {
        // True while a unit index is selected for editing.
        return editingActionIndex != -1;
    }


    @Override
    public void pauseRecording() {
        // Clears the edit selection, so the next saveAction replaces the last unit when its
        // actionId matches, or otherwise appends a new one.
        this.editingActionIndex = -1;
    }

    @Override
    public void resumeRecording() {
        if (recorderBinder != null) {
            // Calls finishRecord with the current actionId when the recorder is bound.
            recorderBinder.getService().finishRecord(actionId);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        if (recorderBinder != null) {
            // Recording restarts when the recorder is paused, ready or prepared; other states
            // leave it as it is.
            if (recorderBinder.getService().getStatus() == RecorderService.Status.STATUS_PAUSE || recorderBinder.getService().getStatus() == RecorderService.Status.STATUS_READY || recorderBinder.getService().getStatus() == RecorderService.Status.STATUS_PREPARE) {
                //恢复录音
                recorderBinder.getService().startRecord(noteId);
            }
            if (!enabled) {
                recorderBinder.getService().setRecordInfo(recordKey, recordValue);
            }
        }
        if (enabled){
            // Enabling starts a fresh action: a new id, a zero offset and recordTime set to now,
            // so later timings are measured from this point.
            actionId = UUID.randomUUID().toString().replaceAll("-", "");
            timeOffset = 0;
            SimpleDateFormat mFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
            recordTime = mFormatter.format(new Date());
        }

    }

    @Override
    public void pickImage(Context context, final RecordCallbacks.ResultCallback<String> callback) {

        // Without an account id, the repository creates a class and NewClassCallback takes over;
        // with one, uploads are turned on and the id is returned at once.
        if (TextUtils.isEmpty(accountId)) {
            final NoteRepository repository = new NoteRepository(context);
            repository.createClass(new NewClassCallback(this, callback, context));
        } else {
            pendingUpload = true;
            if (callback != null) {
                callback.onSuccess(accountId);
            }
        }
    }


    //-------------------------------------------------------------------
    // operation
    //-------------------------------------------------------------------
    private void saveAction(int colorIndex, int modeIndex, String id, boolean refresh) {
        if (TextUtils.isEmpty(actionId)) {
            actionId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        Map<String, Object> map;

        // In edit mode, new actions are added to the unit's existing drawActions list, duplicates
        // are removed and the list is sorted; the unit's own actionId then becomes current.
        if (editingActionIndex != -1 && editingActionIndex < dataUnits.size()) {
            //编辑已有的dataUnit
            map = dataUnits.get(editingActionIndex);
            List<Map> drawActions = (List<Map>) map.get("drawActions");
            if (drawActions == null) {
                drawActions = new ArrayList<>();
            }
            drawActions.addAll(pendingDrawActions);
            dedupeAndSort(drawActions);
            map.put("drawActions", drawActions);
            actionId = (String) map.get("actionId");
        } else {
            map = new HashMap<>();
            // A copy is stored, so clearing pendingDrawActions later does not empty the unit.
            map.put("drawActions", new ArrayList<>(pendingDrawActions));
            map.put("actionId", actionId);
        }

        // The colorIndex argument is stored under "height" and modeIndex under "width", as the
        // keys read.
        map.put("height", colorIndex);
        map.put("width", modeIndex);
        map.put("backgroundImg", backgroundImage);
        map.put("imagePath", id);
        if (recorderBinder != null) {
            map.put("duration", recorderBinder.getService().getDuration());
        } else {
            map.put("duration", 0);
        }

        map.put("noteId", noteId);

        // An edited unit is replaced where it is. Otherwise a last unit with the same actionId is
        // overwritten, so repeated saves within one action keep a single unit; any other actionId
        // is appended.
        if (editingActionIndex != -1 && editingActionIndex < dataUnits.size()) {
            dataUnits.set(editingActionIndex, map);
        } else {
            if (dataUnits.size() > 0) {

                String actionIdtemp = (String) dataUnits.get(dataUnits.size() - 1).get("actionId");
                if (!TextUtils.isEmpty(actionIdtemp) && actionIdtemp.equals(actionId)) {

                    dataUnits.set(dataUnits.size() - 1, map);
                } else {
                    dataUnits.add(map);
                }
            } else {
                dataUnits.add(map);
            }

        }

        if (refresh) {
            pendingDrawActions.clear();
        }
        // A draft is written on each call, whether or not pending actions were cleared.
        saveDraftInBackground();
    }

    private void startBackgroundTask(Activity activity) {
        // Location setup runs on a worker thread and gets this activity.
        new Thread(new LocationSetupTask(this, activity)).start();
    }

    private void updateLocation(Context context, Location location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            gps = longitude + "," + latitude;
            Geocoder gc = new Geocoder(context, Locale.getDefault());
            try {
                // Geocoder.getFromLocation blocks for the lookup and asks for at most one address;
                // an IOException leaves geographyId unchanged.
                List<Address> addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (!(addresses == null || addresses.isEmpty())) { // 防止addresses.get(0)空指针
                    StringBuffer sb = new StringBuffer();
                    String province = addresses.get(0).getAdminArea();
                    String city = addresses.get(0).getLocality();
                    String district = addresses.get(0).getSubLocality();
                    // Missing parts become empty so the format stays fixed: with only a city the
                    // id reads "p:|c:City|a:".
                    if (TextUtils.isEmpty(province)) {
                        province = "";
                    }
                    if (TextUtils.isEmpty(city)) {
                        city = "";
                    }
                    if (TextUtils.isEmpty(district)) {
                        district = "";
                    }
                    sb.append("p:").append(province).append("|").append("c:").append(city).append("|").append("a:").append(district);
                    geographyId = sb.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    private void fetchLastLocation(Context context) {
        if (locationManager != null) {
            Location lastKnownLocation = null;
            // getLastKnownLocation returns null when there is no cached fix, and then nothing is
            // updated.
            lastKnownLocation = locationManager.getLastKnownLocation(locationProvider);
            if (lastKnownLocation != null) {
                updateLocation(context, lastKnownLocation);
            }
        }

    }


    private void saveDraftInBackground() {
        // Writing the draft on a new thread keeps file work off the caller's thread.
        new Thread(new SaveNoteStateTask(this)).start();
    }

    private boolean loadDraftFromFile() {
        String draftFilepath = AudioStorage.getDraftDir() + noteId + ".tmp";
        // The path matches the draft that createNote and deleteRecordingFiles delete;
        // try-with-resources closes both streams.
        try (FileInputStream fileStream = new FileInputStream(draftFilepath);
             ObjectInputStream inputStream = new ObjectInputStream(fileStream)) {
            Object data = inputStream.readObject();
            // Only an ArrayList replaces dataUnits, but any successful read returns true, even one
            // of another type.
            if (data != null && data instanceof ArrayList) {
                dataUnits = (List) data;
            }
            return true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // A missing file returns false without logging; read or class errors are printed and also
        // return false.
        return false;
    }

    private void deleteRecordingFiles(Activity activity) {
        NoteRepository repository = new NoteRepository(activity);
        List<AudioTask> tasks = repository.getAudioTasks(this.noteId);
        if (tasks != null && tasks.size() > 0) {
            for (AudioTask task : tasks) {
                if (task != null) {
                    // For each task, the encoded file and its PCM file are deleted if they exist.
                    File srcFile = new File(task.getLocalFilePath());
                    if (srcFile.exists()) {
                        srcFile.delete();
                    }

                    File pcmFile = new File(task.getLocalPcmFilePath());
                    if (pcmFile.exists()) {
                        pcmFile.delete();
                    }
                }
            }
        }
        // The draft file and the voice note entry are removed only when deleting the note row
        // succeeds.
        if (repository.deleteNote(this.noteId)) {
            String draftFilepath = AudioStorage.getDraftDir() + this.noteId + ".tmp";
            File tmpFile = new File(draftFilepath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            if (this.noteId != null && this.noteId.startsWith("voice_")) {
                repository.deleteVoiceNote(this.noteId);
            }
        }
    }

    private void createNoteLocally(Activity activity) {
        // 本地保存笔记
        NoteRepository repository = new NoteRepository(activity);

        SharedPreferences preferences = activity.getSharedPreferences("elnoren_userinfo_share_prefrence",
                activity.MODE_PRIVATE);

        String defaultTitle = activity.getResources().getString(R.string.sync_draw_note) + "_" + new SimpleDateFormat("MM-dd HH:mm")
                .format(new Date());
        // A fresh NoteInfo is built and inserted, while createNote later updates this same object.
        noteInfo = new NoteInfo();
        noteInfo.setNoteId(noteId);
        noteInfo.setAbstractText("");
        noteInfo.setTitle(defaultTitle);
        noteInfo.setNoteType("7");
        //封装绘制
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", defaultTitle);
        jsonObject.put("dataUnits", JsonUtils.toJSON(dataUnits));
        noteInfo.setContent(jsonObject.toJSONString());
        noteInfo.setGps(gps);
        noteInfo.setGeographyid(geographyId);
        String userId = preferences.getString("login_user_id", "");
        String username = preferences.getString("login_user_personal_name", "");

        noteInfo.setUserId(userId);
        noteInfo.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        noteInfo.setUsername(username);
        noteInfo.setStatu(1);
        repository.insertNote(noteInfo);
    }

    private void uploadAudioFile(Context context, String noteId, String itemId, String filePath, String fileType, String pageIndex) {
        // An empty path is logged and skipped, so no task is added and uploadIndex stays the same.
        if (TextUtils.isEmpty(filePath)) {
            AppLogger.info("DrawNoteModelImpl", "文件路径为空，无法上传！文件路径为："+filePath, noteId);
            return;
        }
        NoteRepository repository = new NoteRepository(context);
        // The task key is itemId + "_" + fileType, and the boolean is true only for "audioUrl"
        // files.
        repository.addUploadTask(noteId, itemId + "_" + fileType, filePath, "audioUrl".equals(fileType), false, uploadIndex++);
        String url = "http://203.0.113.10/file-apis/upload";
        HttpRequest request = new HttpRequest(url);
        // The file is sent as multipart field "file"; UploadCallback2 receives the note, path,
        // pageIndex, type, item id and repository to handle the response.
        request.addFile("file", new File(filePath));
        request.setMultipart(true);
        HttpClient.getInstance().enqueue(request, new UploadCallback2(this, noteId, filePath, pageIndex, fileType, itemId, repository));
    }

    private void updateField(String actionId, String recordKey, String recordValue) {
        if (dataUnits != null && dataUnits.size() > 0) {
            for (Map map : dataUnits) {
                // Stops at the first unit whose actionId matches; units without that key are
                // skipped.
                if (map != null && map.containsKey("actionId") && map.get("actionId").equals(actionId)) {
                    map.put(recordKey, recordValue);
                    break;
                }
            }
        }
    }

    private Map normalizeDataUnit(Map<String, Object> dataCell) {
        // Only the outer map is copied; the nested "data" map is changed in place and is shared
        // with dataCell.
        Map<String, Object> map = new HashMap<>(dataCell);
        try {
            Map<String, Object> item = (Map<String, Object>) map.get("data");
            SimpleDateFormat mFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date startTime = mFormatter.parse((String) item.get("startTime"));
            Date endTime = mFormatter.parse((String) item.get("endTime"));
            Date recordDate = mFormatter.parse(recordTime);

            item.put("backgroundImg", backgroundImage);
            // All three dates are parsed before any write, so a parse failure leaves the item
            // untouched. Example: a start 5 s and end 8 s after recordTime with timeOffset 2000
            // give 7.0 and 10.0.
            float timeDiffer = startTime.getTime() - recordDate.getTime() + timeOffset;
            item.put("startTime", timeDiffer / 1000.0);

            float endTimeDiffer = endTime.getTime() - recordDate.getTime() + timeOffset;
            item.put("endTime", endTimeDiffer / 1000.0);

            map.put("data", item);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return map;
    }

    private void uploadDataUnit(Context context, Map<String, Object> dataUnit) {
        NoteRepository repository = new NoteRepository(context);
        // Skipped unless both account fields are set; the key accountType + "_" + accountId
        // matches the one loadLocalNotes clears.
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountType) && dataUnit != null) {
            repository.addPendingData(accountType + "_" + accountId, JsonUtils.toJSONString(dataUnit), new PendingAddCallback(this, dataUnit));
        }
    }

    public static List dedupeAndSort(List list) {
        // The HashSet drops maps that are equal by content and loses their order; the list is then
        // refilled in place and sorted by StartTimeComparator, and the same list is returned.
        HashSet unique = new HashSet(list);
        list.clear();
        list.addAll(unique);
        // 元素排序
        Collections.sort(list, new StartTimeComparator());

        return list;
    }

    public class RecorderConnection implements ServiceConnection {
        /**
         * True starts a recording as soon as the service connects; false only prepares the
         * recorder.
         */
        public boolean flag = true;

        public RecorderConnection() {
        }

        public RecorderConnection(boolean flag) {
            this.flag = flag;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Progress and action listeners are handed over before prepare and the optional
            // startRecord.
            recorderBinder = (RecorderService.RecorderBinder) service;

            recorderBinder.getService().setProgressListener(listener);
            recorderBinder.getService().setAudioActionListener(audioActionListener);
            recorderBinder.getService().prepare(noteId, null, null, 0L, false);
            if (flag) {
                recorderBinder.getService().startRecord(noteId);

            }

            // The recorder's duration so far becomes timeOffset, and recordTime is set to now, so
            // normalized times add the audio already recorded.
            timeOffset = recorderBinder.getService().getDuration();
            SimpleDateFormat mFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
            recordTime = mFormatter.format(new Date());

            recorderBinder.getService().setRecordInfo(recordKey, recordValue);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the binder makes later checks skip recorder calls until the service binds
            // again.
            recorderBinder = null;
        }
    }


    /** A handwritten word's size, as the presenter places it on the board. */
    public Map<String, Object> createBitmapParams(Bitmap word) {
        // Returns only the word bitmap's pixel width and height; the bitmap itself is not stored.
        Map<String, Object> params = new HashMap<>();
        params.put("width", word.getWidth());
        params.put("height", word.getHeight());
        return params;
    }

    @Override
    public int getSize() {
        // Index 2 gives a width of 45; an index outside 0 to 4 throws.
        return strokeWidths[eraserSizeIndex];
    }

    @Override
    public int getWidth() {
        // Returns a color from penColors, not a width, chosen by strokeColorIndex.
        return penColors[strokeColorIndex];
    }

    @Override
    public int getHeight() {
        return strokeWidthIndex;
    }

    @Override
    public int getVolume() {
        return eraserSizeIndex;
    }

    @Override
    public int getCurrentPage() {
        // strokeWidthIndex 0 gives 12.
        return strokeWidths[strokeWidthIndex];
    }

    @Override
    public int getPageCount() {
        return handWritingColorIndex;
    }

    @Override
    public int getDuration() {
        return strokeColorIndex;
    }

    @Override
    public int getProgress() {
        return handWritingWidthIndex;
    }

    @Override
    public String getTitle() {
        return gps;
    }


    @Override
    public List<Map> getNoteList() {
        return dataUnits;
    }

    @Override
    public String getFilePath() {
        return accountId;
    }

    @Override
    public String getCoverUrl() {
        return geographyId;
    }

    @Override
    public String getNoteId() {
        return noteId;
    }


    @Override
    public void setNoteList(List<Map> dataCells) {
        dataUnits = dataCells;
    }

    @Override
    public void clearNotes() {
        // The name is the current time in milliseconds plus ".jpg" in external storage;
        // handleImageResult reads this path for request code 1, so it must be set before that
        // result arrives.
        photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void setStartTime(long startTime) {
        //设置起始时间
        if (recorderBinder != null) {
            // The recorder is told the new start when bound, and timeOffset changes either way.
            recorderBinder.getService().setStartTime(startTime);

        }
        timeOffset = startTime;
    }

    @Override
    public void loadLocalNotes(Context context) {
        // Turns uploads off and clears the stored pending data only when an account id is present.
        if (pendingUpload) {
            if (!TextUtils.isEmpty(accountId)) {
                pendingUpload = false;
                NoteRepository repository = new NoteRepository(context);
                repository.clearPendingData(accountType + "_" + accountId);
            }
        }
    }

    @Override
    public void loadImageFromIntent(Context context, Intent data, RecordCallbacks.ResultCallback<Bitmap> callback) {
        if (data != null) {
            // Reads the path from the "Image_Bg" extra; a missing intent or an empty path does
            // nothing, and the callback is not called.
            String path = data.getStringExtra("Image_Bg");
            if (!TextUtils.isEmpty(path)) {
                new Thread(new BackgroundLoadTask(this, context, path, callback)).start();
            }
        }
    }
}
