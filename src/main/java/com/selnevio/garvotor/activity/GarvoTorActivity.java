/*
 * Records a voice note and edits its timeline of items. onCreate builds the views and either loads
 * a saved note through NoteRepository or runs RecorderRestoreTask for a new or restored recording,
 * while RecorderServiceConnection binds RecorderService and prepares it when recording should go
 * on. recordTime is the time stamp each new item gets, and onHandlerMessage recomputes it from the
 * service, which is why most entry points call it before adding items. The static accessors let
 * the listener classes read and change this activity's fields. 完成 stops, saves and either finishes
 * or waits for onCombined; onStop saves an unfinished new recording.
 */
package com.selnevio.garvotor.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.entity.ElnorenPair;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.broadcast.RecorderVideoReceiver;
import com.selnevio.garvotor.broadcast.RecordBroadCastReceiver;
import com.selnevio.garvotor.entity.VoiceBean;
import app.garvotor.listener.RecorderVideoListener;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.CombineAudioService;
import com.selnevio.garvotor.service.RecorderService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

import app.base.json.JsonUtils;
import app.constants.RequestCodes;
import app.core.util.TimeUtils;
import app.garvotor.listener.BaseRecorderActivity;
import app.garvotor.listener.ChainedPopupClickListener;
import app.garvotor.listener.DismissDialogClickListener2;
import app.garvotor.listener.DividerAddListener;
import app.garvotor.listener.GarvoTorDeleteClick;
import app.garvotor.listener.GarvoTorDismissClickListener;
import app.garvotor.listener.GarvoTorDismissListener;
import app.garvotor.listener.GarvoTorPopupClickListener;
import app.garvotor.listener.ImageCaptureCallback;
import app.garvotor.listener.ImageFileFilter;
import app.garvotor.listener.ImagePickCallback;
import app.garvotor.listener.ImagePickListener;
import app.garvotor.listener.NonGifFilter;
import app.garvotor.listener.PhotoSaveListener;
import app.garvotor.listener.NoteInfoCallback;
import app.garvotor.listener.RecordTimerTask;
import app.garvotor.listener.ChainedClickListener;
import app.garvotor.listener.DialogDismissListener;
import app.garvotor.listener.EditorPanelListener;
import app.garvotor.listener.RecorderActionClickListener;
import app.garvotor.listener.RecorderHideClickListener;
import app.garvotor.listener.GarvoTorClick;
import app.garvotor.util.PageCallbacks;
import app.garvotor.listener.GarvoTorDismissClickListener2;
import app.garvotor.listener.RecorderDismissClickListener;
import app.garvotor.listener.RecorderMenuListener;
import app.garvotor.listener.SearchSubmitListener;
import app.garvotor.listener.SyncClassClickListener;
import app.garvotor.listener.SyncClassClickListener2;
import app.garvotor.listener.SyncClassOfflineClickListener;
import app.listeners.ResultCallback;
import app.note.callback.DataCallback;
import app.recorder.note.task.LeaveTypeColors;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.garvotor.listener.RecorderDismissWrapperListener;
import app.garvotor.listener.RecorderMenuClickListener;
import app.garvotor.listener.RecorderForward1sListener;
import app.garvotor.listener.RecorderForward5sListener;
import app.garvotor.listener.RecorderHandler;
import app.garvotor.listener.RecorderRewind1sListener;
import app.garvotor.listener.RecorderRewind5sListener;
import app.garvotor.listener.RecorderTimeEditClickListener;
import app.garvotor.listener.RecorderTouchListener;
import app.garvotor.listener.RecorderRestoreTask;
import app.garvotor.listener.RecorderStateListener;
import app.garvotor.listener.SaveNotesTask;
import app.garvotor.listener.UploadStatusListener;
import app.garvotor.listener.VoiceNoteDeleteClickListener;
import app.garvotor.listener.VoiceRecognizerListener;
import app.garvotor.listener.VoiceRecordTouchListener;
import app.note.callback.NoteRepository;
import app.core.util.ImageUtils;
import app.recorder.media.AudioStorage;
import media.compress.listener.FileNameFilter;
import media.compress.listener.FileSaveCallback;
import me.kareluo.ui.OptionMenuView;
import menu.option.item.MenuItem2;

/**
 * The recorder editor: it records a voice note through RecorderService and shows the note's
 * timeline (title, sections, marks). Extras: noteId (a new recording gets a "voice_" id; a saved
 * note's id opens that recording unless needRestore; with hasError a recording left unsaved comes back
 * with its items and goes on from its time), local, mediaTime. 完成 ends the recording and
 * keeps it (its stretches joined into one file) as the note's content: {recordFileUrl, recordTime (seconds), noteObjects}. A file's row
 * opens its menu (RecorderMenuClickListener): view, upload, edit or draw on an image, delete.
 * Holding 按住说话 dictates a text item (the speech SDK; VoiceRecordTouchListener, VoiceRecognizerListener).
 * 分界 adds a key-point boundary at the time recorded (its popup, DividerAddListener); a new recording
 * first shows the pad's gestures in a tip (知道了, ×). 拍照 and 相册 add photos, compressed, to the timeline (during a recording as its sections) and
 * upload them.
 */
public class GarvoTorActivity extends BaseRecorderActivity implements View.OnClickListener, RecordBroadCastReceiver.RecordListener {
    /**
     * Not used by the code shown in this class.
     */
    public static final int NOTIFICATION_ID = 1001;
    public static final String ACTIVITY_TAG = "GarvoTorActivity";
    public static final int REQUEST_MARK = RequestCodes.CODE_INT_1103;
    public static final int REQUEST_RESOURCE = RequestCodes.CODE_INT_1101;
    /**
     * A result with this code resumes the recording, but only when pausedForPreview was set before
     * the preview opened.
     */
    public static final int REQUEST_PREVIEW = 1104;
    /**
     * The request code DrawNoteActivity answers; its onDone returns itemId and savePath with
     * RESULT_OK.
     */
    public static final int REQUEST_DRAW = RequestCodes.CODE_INT_1180;
    /**
     * The camera photo request; the photo is written to cameraFile.
     */
    public static final int REQUEST_CAMERA = 1106;
    /**
     * The video capture request; the video is written to videoFile.
     */
    public static final int REQUEST_VIDEO = 1107;
    /**
     * Unlike REQUEST_DRAW, this result is accepted only when its result code is 2.
     */
    public static final int REQUEST_IMAGE_EDIT = RequestCodes.CODE_INT_1190;
    /** The recorder's help note, as the search screen's 录音笔记帮助 opens it. */
    static final String HELP_URL = "https://share.notes.example/share/note/c5f3c4fc-de37-4990-9b30-3575ec490723/note_detail?appId=1000&s_noteId=c5f3c4fc-de37-4990-9b30-3575ec490723&sharebacktype=3";

    /**
     * onDestroy unbinds this connection only when it has been set.
     */
    public ServiceConnection serviceConnection;
    /**
     * Null until onServiceConnected and again after a disconnect; onClick ignores pause, resume,
     * delete and 完成 while it is null.
     */
    public RecorderService.RecorderBinder recorderBinder;

    /**
     * The timeline shown by the adapter, which is built on this same list, so positions given to
     * the adapter index this list.
     */
    private final List<VoiceNoteItem> noteItems = new ArrayList<>();
    private final Object saveLock = new Object();
    /**
     * The RecorderHandler built on this activity and handed out by getTimeHandler.
     */
    private final Handler timeHandler = new RecorderHandler(this);
    private final Handler handler = new Handler();
    private VoiceNoteItemAdapter adapter;
    private NoteRepository noteModel;
    private NoteInfo noteInfo;
    private String noteId;
    /**
     * Defaults to true when the intent has no "local" extra; it is passed to loadNote.
     */
    private boolean local;
    /**
     * Gates both the time refresh in onHandlerMessage and the save in onStop.
     */
    private boolean newRecording;
    /**
     * Set by 完成 so that onStop does not save the note a second time.
     */
    private boolean kept;
    /**
     * The start time given to new items; it keeps its last value while nothing is being recorded.
     */
    private String recordTime = "00:00:00";
    /**
     * When this starts with http, 完成 has the combine service join the server's recording with the
     * local one.
     */
    private String remoteRecordUrl;
    private String recordFileUrl;
    private TextView statusText;
    private TextView recordTimeView;
    private View pauseButton;
    private View resumeButton;
    private Dialog dialog;
    private Dialog loadingDialog;
    private Timer timer;
    /**
     * A new task is made in every onStart, because onStop cancels the Timer that runs it.
     */
    private RecordTimerTask recordTimer;
    private int recordSeconds;
    private final List<VoiceBean> voiceBeans = new ArrayList<>();
    private Dialog timeDialog;
    /**
     * The start time of the mark being edited in showTimeDialog, as TimeUtils.parseTime returns
     * it; the rewind and forward listeners change it.
     */
    private long currentTime;
    /**
     * The timeline position of the mark that showTimeDialog opened.
     */
    private int currentIndex;
    /**
     * Touch coordinates kept for the pad's gesture handling through the accessors.
     */
    private float downX, downY, moveX, moveY;
    private int gestureState;
    /**
     * The row whose file menu is open, set by showItemMenu.
     */
    private int selectedPosition;
    /**
     * Set when a preview paused the recording, so that the preview's result resumes it.
     */
    private boolean pausedForPreview;
    /**
     * The dialog shown last, either a file menu, a mark's time dialog or the more menu.
     */
    private Dialog menuPopup;
    private Dialog itemDialog;
    /**
     * A counter that increaseImageIndex and onImageCompressed both raise; getImageIndex and
     * getImageCount both return it.
     */
    private int imageIndex;
    /**
     * Saved in onSaveInstanceState, so the camera's output path survives the activity being
     * recreated while the camera app is open.
     */
    private File cameraFile;
    private File videoFile;
    private RecorderVideoReceiver videoReceiver;
    private ImagePicker imagePicker;
    private Dialog tipPopup;
    private Dialog dividerPopup;
    /**
     * The dictation results collected while 按住说话 is held.
     */
    private final List<String> speechResults = new ArrayList<>();
    private String speechStartTime;
    private SpeechRecognizer speechRecognizer;
    private ImageView voiceButton;
    private TextView voiceTipView;
    private UploadBroadCastReceiver uploadReceiver;
    /**
     * Registered in onCreate and removed in onDestroy; it calls onCombined and onError on this
     * activity.
     */
    private final RecordBroadCastReceiver combineReceiver = new RecordBroadCastReceiver(this);
    /**
     * Holds the location manager and provider that the location accessors delegate to.
     */
    private final LeaveTypeColors presenter = new LeaveTypeColors(this);
    private android.widget.EditText inputEditText;
    private View syncBar;
    private View toolBar;
    private View sortBar;
    private Dialog syncPopup;
    private long classCreateTime;
    /**
     * How far the recording had gone when the class was joined, set through setSyncOffset.
     */
    private long syncOffset;
    private boolean syncing;
    private String syncCode;
    private int syncType;
    private View recorderPanel;
    private boolean recorderPanelShown;
    private VoiceNoteItem recorderPanelTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture paths, so a result that arrives after recreation still finds its
        // file.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        if (savedInstanceState != null && savedInstanceState.getString("videoFile") != null) {
            videoFile = new File(savedInstanceState.getString("videoFile"));
        }
        setContentView(R.layout.activity_note_garvotor);
        noteModel = new NoteRepository(this);
        noteId = getIntent().getStringExtra("noteId");
        if (noteId == null) {
            // A new note's id is "voice_" followed by the 32 hex digits of a random UUID with its
            // dashes removed.
            noteId = "voice_" + UUID.randomUUID().toString().replaceAll("-", "");
        }
        local = getIntent().getBooleanExtra("local", true);
        statusText = findViewById(R.id.note_recorder_status);
        recordTimeView = findViewById(R.id.note_recorder_time);
        pauseButton = findViewById(R.id.note_recorder_pause);
        resumeButton = findViewById(R.id.note_recorder_resume);
        pauseButton.setOnClickListener(this);
        resumeButton.setOnClickListener(this);
        findViewById(R.id.note_recorder_delete).setOnClickListener(this);
        findViewById(R.id.note_recorder_finish).setOnClickListener(this);
        findViewById(R.id.note_recorder_mark).setOnClickListener(this);
        findViewById(R.id.note_recorder_resource).setOnClickListener(this);
        // The more panel's tools act, then the panel closes.
        findViewById(R.id.note_recorder_photo).setOnClickListener(new ChainedClickListener(this, this));
        findViewById(R.id.note_recorder_video).setOnClickListener(new ChainedClickListener(this, this));
        // The listener receives the video path that onActivityResult broadcasts after a capture.
        videoReceiver = RecorderVideoReceiver.register(this, new RecorderVideoListener(this));
        findViewById(R.id.note_recorder_album).setOnClickListener(new ChainedClickListener(this, this));
        findViewById(R.id.note_recorder_divider).setOnClickListener(new ChainedClickListener(this, this));
        findViewById(R.id.note_recorder_tags).setOnClickListener(new ChainedClickListener(this, this));
        findViewById(R.id.note_recorder_more_tools).setOnClickListener(this);
        findViewById(R.id.note_recorder_hide_keyboard).setOnClickListener(new GarvoTorClick(this));
        voiceButton = findViewById(R.id.note_recorder_voice);
        voiceTipView = findViewById(R.id.note_recorder_voice_tip);
        voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));
        uploadReceiver = UploadBroadCastReceiver.register(this, new UploadStatusListener(this));
        // Lets the combine service's broadcasts reach onCombined and onError.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(combineReceiver, RecordBroadCastReceiver.filter());
        findViewById(R.id.note_recorder_pad).setOnTouchListener(new RecorderTouchListener(this));
        RecyclerView recyclerView = findViewById(R.id.note_recorder_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoiceNoteItemAdapter(noteItems, this);
        recyclerView.setAdapter(adapter);
        // Rows can be dragged up and down to reorder them; with swipe directions set to 0, swiping
        // does nothing.
        new android.support.v7.widget.helper.ItemTouchHelper(new android.support.v7.widget.helper.ItemTouchHelper.SimpleCallback(
                android.support.v7.widget.helper.ItemTouchHelper.UP | android.support.v7.widget.helper.ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // The adapter moves the row in its list, and its return value tells the helper
                // whether the move happened.
                return adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
        inputEditText = findViewById(R.id.note_recorder_input);
        syncBar = findViewById(R.id.note_recorder_sync_bar);
        toolBar = findViewById(R.id.note_recorder_toolbar);
        sortBar = findViewById(R.id.note_recorder_sort_done);
        findViewById(R.id.note_recorder_join).setOnClickListener(new SearchSubmitListener(this));
        findViewById(R.id.note_recorder_more).setOnClickListener(this);
        findViewById(R.id.note_recorder_sync_menu).setOnClickListener(this);
        sortBar.setOnClickListener(this);
        PageCallbacks.watchKeyboard(this, new EditorPanelListener(this));
        recorderPanel = findViewById(R.id.note_recorder_panel);
        findViewById(R.id.note_recorder_panel_action).setOnClickListener(new RecorderActionClickListener(this));
        findViewById(R.id.note_recorder_panel_hide).setOnClickListener(new RecorderHideClickListener(this));
        // A note left with an error (its unsaved items stand) reopens with them and its recording.
        boolean hasError = getIntent().getBooleanExtra("hasError", false)
                && new File(AudioStorage.getTempDir() + noteId + ".tmp").exists();
        // Only an intent that names a note, without needRestore and without a pending error, loads
        // the saved note; for example, an intent with no noteId gets a fresh id and goes to
        // RecorderRestoreTask.
        if (getIntent().hasExtra("noteId") && !getIntent().getBooleanExtra("needRestore", false) && !hasError) {
            Map<String, Object> params = new HashMap<>();
            params.put("noteId", noteId);
            params.put("local", local);
            noteModel.loadNote(params, new NoteInfoCallback(this));
        } else {
            // run() is called directly, so the restore task runs on the main thread during
            // onCreate.
            new RecorderRestoreTask(this, hasError).run();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture paths across recreation; onCreate reads them back.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
        if (videoFile != null) {
            outState.putString("videoFile", videoFile.getPath());
        }
    }

    /** The time recorded is shown while the editor is on screen. */
    @Override
    public void onStart() {
        super.onStart();
        // A Timer cannot take tasks after it is cancelled, and onStop cancels it, so each onStart
        // makes a new one that ticks every second after a one-second delay.
        timer = new Timer();
        recordTimer = new RecordTimerTask(this);
        timer.schedule(recordTimer, 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        // A view with an Integer tag is treated as a timeline row, and the tag is its index in
        // noteItems.
        if (v.getTag() instanceof Integer) {
            int position = (Integer) v.getTag();
            // A file that failed to go up (statu 2) offers 重新上传 in the recorder panel.
            if (noteItems.get(position).getStatu() == 2) {
                recorderPanelTarget = noteItems.get(position);
                recorderPanelShown = true;
                recorderPanel.setVisibility(View.VISIBLE);
                return;
            }
            // File rows open the file menu; a row of any other type opens the time dialog.
            if (EnumSet.of(VoiceNoteItem.Type.IMAGE, VoiceNoteItem.Type.DOCUMENT, VoiceNoteItem.Type.OTHER,
                    VoiceNoteItem.Type.VOICE, VoiceNoteItem.Type.FOLDER, VoiceNoteItem.Type.VIDEO)
                    .contains(noteItems.get(position).getFileType())) {
                showItemMenu(this, position);
            } else {
                showTimeDialog(this, position);
            }
            return;
        }
        // The toolbar stays hidden until onMenuClicked shows it again.
        if (v.getId() == R.id.note_recorder_more_tools) {
            findViewById(R.id.note_recorder_more_panel).setVisibility(View.VISIBLE);
            toolBar.setVisibility(View.GONE);
            return;
        } else if (v.getId() == R.id.note_recorder_more) {
            showMoreMenu(this);
            return;
        } else if (v.getId() == R.id.note_recorder_sync_menu) {
            // A new sync popup is built on every click.
            syncPopup = new Dialog(this);
            syncPopup.setContentView(R.layout.popup_sync_class);
            syncPopup.findViewById(R.id.note_sync_to_class).setOnClickListener(new SyncClassClickListener(this));
            syncPopup.findViewById(R.id.note_sync_view_class).setOnClickListener(new SyncClassClickListener2(this));
            syncPopup.findViewById(R.id.note_sync_offline).setOnClickListener(new SyncClassOfflineClickListener(this));
            syncPopup.findViewById(R.id.note_sync_cancel).setOnClickListener(new DialogDismissListener(this));
            syncPopup.show();
            return;
        } else if (v.getId() == R.id.note_recorder_sort_done) {
            // Ends sorting: the adapter goes back to editing and the toolbar comes back.
            adapter.setStatus(VoiceNoteItemAdapter.Status.EDITING);
            sortBar.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            return;
        } else if (v.getId() == R.id.note_recorder_mark) {
            // A person's recording is commented for that person; one's own is marked at the time recorded.
            String personId = getIntent().getStringExtra("personId");
            // Refreshes recordTime before it is handed over as "position".
            onHandlerMessage(this);
            // CommentActivity gets mode "comment" and a targetId when the intent names a person;
            // otherwise it gets mode "mark" with a null targetId.
            startActivityForResult(new Intent(this, CommentActivity.class).putExtra("noteId", noteId)
                    .putExtra("noteTitle", noteInfo == null ? null : noteInfo.getTitle())
                    .putExtra("mode", personId == null ? "mark" : "comment").putExtra("targetId", personId)
                    .putExtra("position", recordTime), REQUEST_MARK);
            return;
        } else if (v.getId() == R.id.note_recorder_tags) {
            startActivityForResult(new Intent(this, CommentActivityBa.class), REQUEST_MARK);
            return;
        } else if (v.getId() == R.id.note_recorder_resource) {
            startActivityForResult(new Intent(this, NetResourceActivity.class), REQUEST_RESOURCE);
            return;
        } else if (v.getId() == R.id.note_recorder_video) {
            // Each capture gets a new file named by the current time in milliseconds; mkdirs makes
            // sure the temp folder exists before the camera writes to it.
            videoFile = new File(AudioStorage.getTempDir(), "video_" + System.currentTimeMillis() + ".mp4");
            videoFile.getParentFile().mkdirs();
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile)), REQUEST_VIDEO);
            return;
        } else if (v.getId() == R.id.note_recorder_photo) {
            // Same as the video capture, with a .jpg file that onActivityResult later compresses.
            cameraFile = new File(AudioStorage.getTempDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            cameraFile.getParentFile().mkdirs();
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CAMERA);
            return;
        } else if (v.getId() == R.id.note_recorder_divider) {
            dividerPopup = new Dialog(this);
            dividerPopup.setContentView(R.layout.popup_recorder_divider);
            // The divider listener is built once per popup, and each click first refreshes
            // recordTime so the boundary carries the current time.
            final DividerAddListener divider = new DividerAddListener(this);
            dividerPopup.findViewById(R.id.note_divider_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHandlerMessage(GarvoTorActivity.this);
                    divider.onAddDivider();
                }
            });
            dividerPopup.show();
            return;
        } else if (v.getId() == R.id.note_recorder_album) {
            imagePicker = new ImagePicker(this);
            // The callback is chosen when the picker opens: ImagePickListener while recording
            // (state 2), ImagePickCallback otherwise.
            imagePicker.setImagePickerCallback(getRecordState(this) == 2 ? new ImagePickListener(this) : new ImagePickCallback(this));
            imagePicker.allowMultiple();
            imagePicker.pickImage();
            return;
        }
        // All remaining buttons act on the recorder, so they do nothing until the service is
        // bound.
        if (recorderBinder == null) {
            return;
        }
        if (v.getId() == R.id.note_recorder_pause) {
            recorderBinder.getService().pause();
        } else if (v.getId() == R.id.note_recorder_resume) {
            recorderBinder.getService().resume();
        } else if (v.getId() == R.id.note_recorder_delete) {
            showDeleteDialog(this);
        } else if (v.getId() == R.id.note_recorder_finish) {
            onHandlerMessage(this);
            // Stops the recorder before saveNote reads its file path and length.
            recorderBinder.getRecorder().stop();
            saveNote(this);
            // Marks the recording as kept, so onStop does not save it again.
            kept = true;
            // The result reuses the incoming intent with noteId added.
            setResult(RESULT_OK, getIntent().putExtra("noteId", noteId));
            // A recording of more than one stretch, or going on from the server's, is joined into one before the editor closes.
            boolean remote = remoteRecordUrl != null && remoteRecordUrl.toLowerCase().startsWith("http");
            // More than one audio task for the note, or a server recording, means joining is
            // needed, and the editor stays open until onCombined; a single local stretch finishes
            // at once.
            if (remote || noteModel.getAudioTasks(noteId).size() > 1) {
                CombineAudioService.start(this, noteId, remote ? remoteRecordUrl : null, null, null);
                return;
            }
            finish();
        }
    }

    /** The note's recordings are joined: the one file is the note's recording, and the editor closes. */
    @Override
    public void onCombined(String noteId, String filePath, String courseId, String tag) {
        // Broadcasts for other notes are ignored; content is the JSON that saveNote wrote at 完成,
        // and only its recordFileUrl is replaced.
        if (this.noteId.equals(noteId)) {
            com.alibaba.fastjson.JSONObject content = JsonUtils.parseObject(noteInfo.getContent());
            content.put("recordFileUrl", filePath);
            noteInfo.setContent(content.toJSONString());
            noteModel.updateNote(noteInfo);
            finish();
        }
    }

    /** The server's recording could not be fetched (1005): the combine closes the editor itself. */
    @Override
    public void onError(String errorCode, String noteId) {
    }

    /** Marks of the tag panel ("1103"), comments of the comment screen or files of the cloud picker ("1101") join the timeline at the time recorded. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Broadcast to RecorderVideoListener, which was registered in onCreate, after refreshing
        // the time stamp.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK) {
            onHandlerMessage(this);
            RecorderVideoReceiver.send(this, videoFile.getPath());
            return;
        }
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            onHandlerMessage(this);
            // The capture callback is told whether the recorder is recording right now.
            compressImage(this, cameraFile.getPath(), new ImageFileFilter(this), new ImageCaptureCallback(this, getRecordState(this) == 2));
            return;
        }
        if (requestCode == ImagePicker.PICK_IMAGE && resultCode == RESULT_OK && imagePicker != null) {
            onHandlerMessage(this);
            // The picker passes the result to the callback that was set when it opened.
            imagePicker.submit(data);
            return;
        }
        // A preview result does not return here; it falls through to the later checks, which do
        // not match its request code.
        if (requestCode == REQUEST_PREVIEW && pausedForPreview && recorderBinder != null) {
            pausedForPreview = false;
            recorderBinder.getService().resume();
        }
        // Every row whose id matches itemId takes savePath as its local file and is redrawn.
        if ((requestCode == REQUEST_IMAGE_EDIT && resultCode == 2 || requestCode == REQUEST_DRAW && resultCode == RESULT_OK)
                && data != null) {
            for (int i = 0; i < noteItems.size(); i++) {
                if (noteItems.get(i).getId().equals(data.getStringExtra("itemId"))) {
                    noteItems.get(i).setLocalFileUrl(data.getStringExtra("savePath"));
                    adapter.notifyItemChanged(i);
                }
            }
            return;
        }
        // From here on, only accepted mark or resource results with data go on.
        if (resultCode != RESULT_OK || data == null || (requestCode != REQUEST_MARK && requestCode != REQUEST_RESOURCE)) {
            return;
        }
        // The JSON list is read from the extra key that belongs to the request.
        String json = data.getStringExtra(requestCode == REQUEST_MARK ? RequestCodes.CODE_STR_1103 : RequestCodes.CODE_STR_1101);
        List<ElnorenPair> comments = data.getParcelableArrayListExtra("EXPORT_COMMENT_LIST");
        // A comment list replaces the JSON: each comment's second value becomes a PHRASE item.
        if (comments != null) {
            // The comment screen's list: each comment joins as a phrase.
            List<VoiceNoteItem> items = new ArrayList<>();
            for (ElnorenPair comment : comments) {
                VoiceNoteItem item = new VoiceNoteItem();
                item.setFileType(VoiceNoteItem.Type.PHRASE);
                item.setFileContent(comment.second);
                items.add(item);
            }
            json = JsonUtils.toJSONString(items);
        }
        if (json != null) {
            onHandlerMessage(this);
            // Each item is appended at the end with the refreshed recordTime and gets a random id
            // if it has none; the DIVIDER argument has no effect here, because addNoteItem only
            // uses the type for a null item.
            for (VoiceNoteItem item : JsonUtils.parseArray(json, VoiceNoteItem.class)) {
                if (item.getId() == null) {
                    item.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                }
                addNoteItem(this, VoiceNoteItem.Type.DIVIDER, item, recordTime, true, noteItems.size());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the time ticks; onStart makes a new timer.
        timer.cancel();
        // Until 完成 keeps the recording its items stand unsaved, and its note holds its file and time so far.
        if (newRecording && !kept) {
            if (recorderBinder != null && noteInfo != null) {
                saveNote(this);
            }
            new Thread(new SaveNotesTask(this)).start();
        }
    }

    @Override
    public void onDestroy() {
        // All three receivers are removed here before the activity goes.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(videoReceiver);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(combineReceiver);
        // The recognizer exists only if dictation was used.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    /** Binds the editor to the recorder service; a new recording starts once it is bound. */
    public class RecorderServiceConnection implements ServiceConnection {
        /**
         * A new recording is prepared and shows the gesture tip once connected.
         */
        private final boolean isNew;
        private long mediaTime;
        private String filePath;

        public RecorderServiceConnection(boolean isNew) {
            this.isNew = isNew;
        }

        /**
         * The restore constructor also sets the activity's newRecording from restore, so a
         * restored recording's time is refreshed again.
         */
        public RecorderServiceConnection(boolean isNew, long mediaTime, String filePath, String remoteUrl, boolean restore) {
            this(isNew);
            this.mediaTime = mediaTime;
            this.filePath = filePath;
            // a restored recording goes on: its time is shown again
            newRecording = restore;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // From here on, the buttons in onClick and onHandlerMessage can reach the service.
            recorderBinder = (RecorderService.RecorderBinder) service;
            recorderBinder.getService().setAudioActionListener(new RecorderStateListener(GarvoTorActivity.this));
            // && binds tighter than ||, so this reads as isNew, or a restored recording that the
            // service is neither recording nor paused on.
            if (isNew || newRecording && !EnumSet.of(RecorderService.Status.STATUS_START, RecorderService.Status.STATUS_PAUSE)
                    .contains(recorderBinder.getService().getStatus())) {
                // A restored recording the service no longer records goes on from its time into a file of its own, after the one recorded.
                if (filePath != null && new File(filePath).exists()) {
                    // The earlier file is recorded for the note before the service starts a new
                    // one at mediaTime.
                    noteModel.updateRecordPath(noteId, filePath);
                }
                recorderBinder.getService().prepare(noteId, null, null, mediaTime, true);
            }
            if (isNew) {
                // showTip returns at once once its preference flag is stored.
                showTip(GarvoTorActivity.this);
            }
            // Shows the time right away instead of waiting for the next timer tick.
            onHandlerMessage(GarvoTorActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Makes onClick ignore the recorder buttons until the service is bound again.
            recorderBinder = null;
        }
    }

    public static void showDeleteDialog(GarvoTorActivity activity) {
        // The confirm dialog is built on first use and reused on later calls.
        if (activity.dialog == null) {
            activity.dialog = new Dialog(activity);
            activity.dialog.setContentView(R.layout.dialog_note_confirm);
            ((TextView) activity.dialog.findViewById(R.id.note_dialog_message)).setText(R.string.note_recorder_delete_ask);
            activity.dialog.findViewById(R.id.note_dialog_ok).setOnClickListener(new GarvoTorDeleteClick(activity));
            activity.dialog.findViewById(R.id.note_dialog_cancel).setOnClickListener(new DismissDialogClickListener2(activity));
        }
        activity.dialog.show();
    }

    /** Dictation while 按住说话 is held. */
    public static void startVoiceRecord(GarvoTorActivity activity) {
        // The recognizer is created on first use and destroyed in onDestroy.
        if (activity.speechRecognizer == null) {
            activity.speechRecognizer = SpeechRecognizer.createRecognizer(activity);
        }
        // Refreshes recordTime first, so the dictated text can be stamped with the time dictation
        // began.
        onHandlerMessage(activity);
        activity.speechRecognizer.startListening(new VoiceRecognizerListener(activity));
    }

    public static void stopVoiceRecord(GarvoTorActivity activity) {
        // Does nothing if dictation never started.
        if (activity.speechRecognizer != null) {
            activity.speechRecognizer.stopListening();
        }
    }

    public static List<String> getSpeechResults(GarvoTorActivity activity) {
        return activity.speechResults;
    }

    public static void setSpeechStartTime(GarvoTorActivity activity, String time) {
        activity.speechStartTime = time;
    }

    public static TextView getVoiceTipView(GarvoTorActivity activity) {
        return activity.voiceTipView;
    }

    public static ImageView getVoiceButton(GarvoTorActivity activity) {
        return activity.voiceButton;
    }

    public static ImageView getVoiceIconView(GarvoTorActivity activity) {
        return activity.voiceButton;
    }

    /** The pad's gestures, told once, when the first recording starts. */
    public static void showTip(GarvoTorActivity activity) {
        SharedPreferences settings = getSettings(activity);
        // The flag is stored before the popup shows, so the tip appears at most once for as long
        // as these settings last.
        if (settings.getBoolean("recorder_tip_shown", false)) {
            return;
        }
        settings.edit().putBoolean("recorder_tip_shown", true).apply();
        activity.tipPopup = new Dialog(activity);
        activity.tipPopup.setContentView(R.layout.popup_recorder_tip);
        activity.tipPopup.findViewById(R.id.note_tip_ok).setOnClickListener(new GarvoTorPopupClickListener(activity));
        activity.tipPopup.findViewById(R.id.note_tip_close).setOnClickListener(new GarvoTorDismissClickListener(activity));
        activity.tipPopup.show();
    }

    public static Dialog getTipPopup(GarvoTorActivity activity) {
        return activity.tipPopup;
    }

    public static Dialog getDividerPopup(GarvoTorActivity activity) {
        return activity.dividerPopup;
    }

    /** The time a new item takes: the time recorded so far. */
    public static void insertNoteItem(GarvoTorActivity activity, VoiceNoteItem.Type type, VoiceNoteItem item, String time, boolean liveRecord, int position) {
        // Passes its arguments straight to addNoteItem.
        addNoteItem(activity, type, item, time, liveRecord, position);
    }

    /** Photos the user chose: each (but a GIF) compressed and added to the timeline. */
    public static void addChosenImages(GarvoTorActivity activity, List<ChosenImage> images, boolean liveRecord) {
        for (ChosenImage image : images) {
            // Each image is compressed through compressImage; NonGifFilter decides by file name
            // which images go through.
            compressImage(activity, image.getOriginalPath(), new NonGifFilter(activity), new PhotoSaveListener(activity, null, -1, liveRecord));
        }
    }

    /** A smaller copy of the image at path, for the files the filter accepts. */
    public static void compressImage(GarvoTorActivity activity, String path, FileNameFilter filter, FileSaveCallback callback) {
        // A rejected file returns without calling any callback method.
        if (!filter.accept(new File(path).getName())) {
            return;
        }
        // Compression runs on the caller's thread; a null result becomes onError with an
        // IOException carrying the path.
        callback.onStart();
        String compressed = ImageUtils.compress(path);
        if (compressed == null) {
            callback.onError(new IOException(path));
        } else {
            callback.onFileReady(new File(compressed));
        }
    }

    public static void increaseImageIndex(GarvoTorActivity activity) {
        activity.imageIndex++;
    }

    public static void onImageCompressed(GarvoTorActivity activity) {
        activity.imageIndex++;
    }

    public static int getImageIndex(GarvoTorActivity activity) {
        return activity.imageIndex;
    }

    public static int getImageCount(GarvoTorActivity activity) {
        return activity.imageIndex;
    }

    /** The settings: album_setting keeps photos in the gallery too. */
    public static SharedPreferences getSettings(GarvoTorActivity activity) {
        // Read with MODE_PRIVATE; showTip keeps recorder_tip_shown here.
        return activity.getSharedPreferences("elnoren_setting_prefrence", MODE_PRIVATE);
    }

    /** A file's menu: view it, upload it, edit or draw on an image, send it to the synced class, delete it. */
    public static void showItemMenu(GarvoTorActivity activity, int position) {
        activity.selectedPosition = position;
        VoiceNoteItem item = activity.noteItems.get(position);
        // Entries are added in a fixed order: view, upload if there is a local file, edit and draw
        // for images, broadcast if a target exists, and delete last; a local image therefore gets
        // five entries.
        List<MenuItem2> menus = new ArrayList<>(Arrays.asList(new MenuItem2(R.id.menu_view)));
        List<String> titles = new ArrayList<>(Arrays.asList(activity.getString(R.string.recorder_menu_view)));
        if (item.getLocalFileUrl() != null) {
            menus.add(new MenuItem2(R.id.menu_upload));
            titles.add(activity.getString(R.string.recorder_menu_upload));
        }
        if (item.getFileType() == VoiceNoteItem.Type.IMAGE) {
            menus.addAll(Arrays.asList(new MenuItem2(R.id.menu_edit), new MenuItem2(R.id.menu_draw)));
            titles.addAll(Arrays.asList(activity.getString(R.string.recorder_menu_edit), activity.getString(R.string.recorder_menu_draw)));
        }
        // getBroadcastTarget returns null, so the broadcast entry is not added.
        if (getBroadcastTarget(activity) != null) {
            menus.add(new MenuItem2(R.id.menu_broadcast));
            titles.add(activity.getString(R.string.recorder_menu_broadcast));
        }
        menus.add(new MenuItem2(R.id.menu_delete));
        titles.add(activity.getString(R.string.note_detail_delete));
        OptionMenuView menuView = new OptionMenuView(activity);
        menuView.setOptionMenus(menus, titles);
        final RecorderMenuClickListener listener = new RecorderMenuClickListener(activity);
        final Dialog popup = new Dialog(activity);
        // As the menu library's popup does, a handled item closes the menu.
        menuView.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int index, MenuItem2 menu) {
                boolean handled = listener.onOptionMenuClick(index, menu);
                if (handled) {
                    popup.dismiss();
                }
                return handled;
            }
        });
        popup.setContentView(menuView);
        activity.menuPopup = popup;
        popup.show();
    }

    /** Asks before the chosen item goes; onDelete takes it out. */
    public static void showDeleteDialog(GarvoTorActivity activity, View.OnClickListener onDelete) {
        // A new dialog on every call; ok runs onDelete through the wrapper listener.
        activity.itemDialog = new Dialog(activity);
        activity.itemDialog.setContentView(R.layout.dialog_note_confirm);
        ((TextView) activity.itemDialog.findViewById(R.id.note_dialog_message)).setText(R.string.recorder_item_delete_ask);
        activity.itemDialog.findViewById(R.id.note_dialog_ok).setOnClickListener(new RecorderDismissWrapperListener(activity, onDelete));
        activity.itemDialog.findViewById(R.id.note_dialog_cancel).setOnClickListener(new RecorderDismissClickListener(activity));
        activity.itemDialog.show();
    }

    /** The item delete's confirm. */
    public static Dialog getItemDialog(GarvoTorActivity activity) {
        return activity.itemDialog;
    }

    public static List<VoiceNoteItem> getItems(GarvoTorActivity activity) {
        return activity.noteItems;
    }

    public static int getSelectedPosition(GarvoTorActivity activity) {
        return activity.selectedPosition;
    }

    public static int getPreviewRequestCode() {
        return REQUEST_PREVIEW;
    }

    public static void setPausedForPreview(GarvoTorActivity activity, boolean paused) {
        activity.pausedForPreview = paused;
    }

    public static boolean isPausedForPreview(GarvoTorActivity activity) {
        return activity.pausedForPreview;
    }

    /** The class a synced recording sends its items to: none while class sync (SyncClassActivity) is not in. */
    public static String getBroadcastTarget(GarvoTorActivity activity) {
        // Returns null in every case.
        return null;
    }

    /** The user's role in the synced class (1 only listens). */
    public static int getBroadcastRole(GarvoTorActivity activity) {
        // Returns 0 in every case.
        return 0;
    }

    /** The class sync's calls: the note server's pending data of the synced class. */
    public static NoteRepository getNoteSyncManager(GarvoTorActivity activity) {
        return activity.noteModel;
    }

    /** Keeps the recording (file, length, items) as the note's content on the device. */
    public static void saveNote(GarvoTorActivity activity) {
        Map<String, Object> content = new HashMap<>();
        // Needs a bound recorder and a non-null noteInfo; the onStop path checks both before
        // calling.
        content.put("recordFileUrl", activity.recorderBinder.getService().getFilePath());
        // Integer division to whole seconds: a start of 60000 plus a duration of 5999 gives 65.
        content.put("recordTime", (activity.recorderBinder.getService().getStartTime() + activity.recorderBinder.getService().getDuration()) / 1000);
        List<VoiceNoteItem> items = new ArrayList<>();
        for (VoiceNoteItem item : activity.noteItems) {
            // TITLE rows are left out of noteObjects.
            if (item.getFileType() != VoiceNoteItem.Type.TITLE) {
                items.add(item);
            }
        }
        content.put("noteObjects", items);
        activity.noteInfo.setContent(JsonUtils.toJSONString(content));
        // A new SimpleDateFormat is made per call, in the device's default locale.
        activity.noteInfo.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        activity.noteModel.updateNote(activity.noteInfo);
        // Removing the .tmp file means a later open no longer treats the note as left with an
        // error.
        new File(AudioStorage.getTempDir() + activity.noteId + ".tmp").delete();
    }

    /** An opened recording is not recorded on: its controls go. */
    public static void onNoteItemsLoaded(GarvoTorActivity activity) {
        activity.pauseButton.setVisibility(View.GONE);
        activity.resumeButton.setVisibility(View.GONE);
        activity.findViewById(R.id.note_recorder_finish).setVisibility(View.GONE);
    }

    public static void updateNoteViews(GarvoTorActivity activity) {
        // The note's title is shown in the status text.
        activity.statusText.setText(activity.noteInfo.getTitle());
    }

    public static void setRecordFileUrl(GarvoTorActivity activity, String url) {
        activity.recordFileUrl = url;
    }

    public static void setNoteTitle(GarvoTorActivity activity, String title) {
        activity.noteInfo.setTitle(title);
    }

    public static String getTitleContent(GarvoTorActivity activity) {
        return activity.noteInfo.getTitle();
    }

    public static void setDurationText(GarvoTorActivity activity, String text) {
        activity.recordTime = text;
    }

    public static TextView getDurationView(GarvoTorActivity activity) {
        return activity.recordTimeView;
    }

    /** A mark's dialog: its start time to move, or the mark to delete. */
    public static void showTimeDialog(GarvoTorActivity activity, int position) {
        activity.currentIndex = position;
        // The dialog edits a copy in currentTime; the buttons change that copy and show it in
        // timeView.
        activity.currentTime = TimeUtils.parseTime(activity.noteItems.get(position).getStartTime());
        activity.timeDialog = new Dialog(activity);
        // Also recorded as the latest menu, so code that closes menuPopup closes this dialog.
        activity.menuPopup = activity.timeDialog;
        activity.timeDialog.setContentView(R.layout.dialog_recorder_time);
        TextView timeView = activity.timeDialog.findViewById(R.id.note_time_text);
        timeView.setText(TimeUtils.formatTime(activity.currentTime));
        activity.timeDialog.findViewById(R.id.note_time_rewind5).setOnClickListener(new RecorderRewind5sListener(activity, timeView));
        activity.timeDialog.findViewById(R.id.note_time_rewind1).setOnClickListener(new RecorderRewind1sListener(activity, timeView));
        activity.timeDialog.findViewById(R.id.note_time_forward1).setOnClickListener(new RecorderForward1sListener(activity, timeView));
        activity.timeDialog.findViewById(R.id.note_time_forward5).setOnClickListener(new RecorderForward5sListener(activity, timeView));
        activity.timeDialog.findViewById(R.id.note_time_ok).setOnClickListener(new RecorderTimeEditClickListener(activity));
        activity.timeDialog.findViewById(R.id.note_time_cancel).setOnClickListener(new GarvoTorDismissListener(activity));
        // The delete listener keeps the position the dialog was opened with.
        activity.timeDialog.findViewById(R.id.note_time_delete).setOnClickListener(
                new ChainedPopupClickListener(activity, new VoiceNoteDeleteClickListener(activity, position)));
        activity.timeDialog.show();
    }

    /** A touch on the pad: the marks it adds are stamped with the time recorded by now. */
    public static void onTouchDown(GarvoTorActivity activity) {
        onHandlerMessage(activity);
    }

    /** 2 while the recorder records. */
    public static int getRecordState(GarvoTorActivity activity) {
        // Returns 0 while paused or unbound; only STATUS_START gives 2.
        return activity.recorderBinder != null && activity.recorderBinder.getService().getStatus() == RecorderService.Status.STATUS_START ? 2 : 0;
    }

    public static void insertVoiceItemPosition(GarvoTorActivity activity, VoiceNoteItem.Type type, VoiceNoteItem item, String time, boolean liveRecord, int position) {
        // Passes its arguments straight to addNoteItem.
        addNoteItem(activity, type, item, time, liveRecord, position);
    }

    public static Handler getHandler(GarvoTorActivity activity) {
        return activity.handler;
    }

    public static void setGestureState(GarvoTorActivity activity, int state) {
        activity.gestureState = state;
    }

    public static float getDownX(GarvoTorActivity activity) {
        return activity.downX;
    }

    public static void setDownX(GarvoTorActivity activity, float x) {
        activity.downX = x;
    }

    public static float getDownY(GarvoTorActivity activity) {
        return activity.downY;
    }

    public static void setDownY(GarvoTorActivity activity, float y) {
        activity.downY = y;
    }

    public static float getMoveX(GarvoTorActivity activity) {
        return activity.moveX;
    }

    public static void setMoveX(GarvoTorActivity activity, float x) {
        activity.moveX = x;
    }

    public static float getMoveY(GarvoTorActivity activity) {
        return activity.moveY;
    }

    public static void setMoveY(GarvoTorActivity activity, float y) {
        activity.moveY = y;
    }

    public static long getCurrentTime(GarvoTorActivity activity) {
        return activity.currentTime;
    }

    public static void setCurrentTime(GarvoTorActivity activity, long time) {
        activity.currentTime = time;
    }

    public static int getCurrentIndex(GarvoTorActivity activity) {
        return activity.currentIndex;
    }

    /** The menu shown last: a mark's dialog or a file's menu. */
    public static Dialog getMenuPopup(GarvoTorActivity activity) {
        return activity.menuPopup;
    }

    public static void setCurrentIndex(GarvoTorActivity activity, int index) {
        activity.currentIndex = index;
    }

    /** The note's files and items kept on the device. */
    public static NoteRepository getNoteDao(GarvoTorActivity activity) {
        return activity.noteModel;
    }

    public static String getRecordId(GarvoTorActivity activity) {
        return activity.noteId;
    }

    public static Dialog getTimeDialog(GarvoTorActivity activity) {
        return activity.timeDialog;
    }

    public static VoiceNoteItemAdapter getAdapter(GarvoTorActivity activity) {
        return activity.adapter;
    }

    /** Deletes the recording's file, its unsaved items and the note kept on the device. */
    public static void deleteRecord(GarvoTorActivity activity) {
        // Needs a bound recorder; the file is deleted only if the service has a path.
        String path = activity.recorderBinder.getService().getFilePath();
        if (path != null) {
            new File(path).delete();
        }
        activity.noteModel.deleteNote(activity.noteId);
        // Only the list is cleared here; the adapter is not notified in this method.
        activity.noteItems.clear();
    }

    /** Keeps the new recording's note on the device. */
    public static void initEmptyNote(GarvoTorActivity activity) {
        NoteInfo info = new NoteInfo();
        info.setNoteId(activity.noteId);
        // Marked as note type "2".
        info.setNoteType("2");
        Date now = new Date();
        info.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        // The title carries the date and time to the minute, while createTime carries seconds.
        info.setTitle(activity.getString(R.string.note_recorder_title, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now)));
        activity.noteModel.insertNote(info);
        // A "classId" extra also links the note to that class and to the intent's personId.
        if (activity.getIntent().hasExtra("classId")) {
            activity.noteModel.saveClassNote(activity.noteId, activity.getIntent().getStringExtra("classId"), activity.getIntent().getStringExtra("personId"));
        }
        // Set after insertNote, so saveNote and the title accessors have a note to work on.
        activity.noteInfo = info;
    }

    /** Inserts the item at position, starting at time; a null item is a new one of the type. */
    public static void addNoteItem(GarvoTorActivity activity, VoiceNoteItem.Type type, VoiceNoteItem item, String time, boolean liveRecord, int position) {
        // A null item becomes a new one with a random id and the given type; an existing item
        // keeps its own type.
        if (item == null) {
            item = new VoiceNoteItem();
            item.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            item.setFileType(type);
        }
        // Start time and liveRecord are overwritten even on items that already had them.
        item.setStartTime(time);
        item.setLiveRecord(liveRecord);
        // position must lie in 0..size, because List.add throws otherwise; passing size appends.
        activity.noteItems.add(position, item);
        activity.adapter.notifyItemInserted(position);
    }

    /** The timer's tick: shows the time recorded so far. */
    public static void onHandlerMessage(GarvoTorActivity activity) {
        // Nothing changes unless the recorder is bound and a new recording is running, so an
        // opened saved note keeps the last recordTime, which starts at "00:00:00".
        if (activity.recorderBinder != null && activity.newRecording) {
            // Start time plus duration, in the units the service reports (which saveNote divides
            // by 1000), is formatted for both the field and the view.
            activity.recordTime = TimeUtils.formatTime(activity.recorderBinder.getService().getStartTime() + activity.recorderBinder.getService().getDuration());
            activity.recordTimeView.setText(activity.recordTime);
        }
    }

    public static String getNoteId(GarvoTorActivity activity) {
        return activity.noteId;
    }

    public static boolean getLocalFlag(GarvoTorActivity activity) {
        return activity.local;
    }

    public static boolean isLocal(GarvoTorActivity activity) {
        return activity.local;
    }

    public static List<VoiceNoteItem> getNoteItems(GarvoTorActivity activity) {
        return activity.noteItems;
    }

    public static VoiceNoteItemAdapter getNoteAdapter(GarvoTorActivity activity) {
        return activity.adapter;
    }

    public static NoteRepository getNoteModel(GarvoTorActivity activity) {
        return activity.noteModel;
    }

    public static void setNewRecording(GarvoTorActivity activity, boolean newRecording) {
        activity.newRecording = newRecording;
    }

    public static void setNoteInfo(GarvoTorActivity activity, NoteInfo noteInfo) {
        activity.noteInfo = noteInfo;
    }

    public static String getDurationText(GarvoTorActivity activity) {
        return activity.recordTime;
    }

    /** The length recorded so far, the latest time a mark may have. */
    public static String getRecordTime(GarvoTorActivity activity) {
        return activity.recordTime;
    }

    public static void setRecordTime(GarvoTorActivity activity, String recordTime) {
        activity.recordTime = recordTime;
    }

    public static TextView getRecordTimeView(GarvoTorActivity activity) {
        return activity.recordTimeView;
    }

    public static void setRemoteRecordUrl(GarvoTorActivity activity, String url) {
        activity.remoteRecordUrl = url;
    }

    public static Dialog getLoadingDialog(GarvoTorActivity activity) {
        return activity.loadingDialog;
    }

    public static Object getSaveLock(GarvoTorActivity activity) {
        return activity.saveLock;
    }

    public static Handler getTimeHandler(GarvoTorActivity activity) {
        return activity.timeHandler;
    }

    public static TextView getStatusText(GarvoTorActivity activity) {
        return activity.statusText;
    }

    public static View getPauseButton(GarvoTorActivity activity) {
        return activity.pauseButton;
    }

    public static View getResumeButton(GarvoTorActivity activity) {
        return activity.resumeButton;
    }

    public static Dialog getDeleteDialog(GarvoTorActivity activity) {
        return activity.dialog;
    }

    public static Dialog getDialog(GarvoTorActivity activity) {
        return activity.dialog;
    }

    /** 更多: 排序 (the rows are dragged into a new order), the recorder's help note, the pad's gestures, 取消. */
    public static void showMoreMenu(final GarvoTorActivity activity) {
        OptionMenuView menuView = new OptionMenuView(activity);
        menuView.setOptionMenus(Arrays.asList(new MenuItem2(R.id.menu_sort), new MenuItem2(R.id.menu_help),
                new MenuItem2(R.id.menu_gesture), new MenuItem2(R.id.menu_delete)),
                Arrays.asList(activity.getString(R.string.note_recorder_sort), activity.getString(R.string.note_search_help_package),
                        activity.getString(R.string.note_recorder_gesture), activity.getString(R.string.cancel)));
        final RecorderMenuListener sort = new RecorderMenuListener(activity);
        final GarvoTorDismissClickListener2 cancel = new GarvoTorDismissClickListener2(activity);
        menuView.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int index, MenuItem2 menu) {
                // Every entry first runs the cancel listener, with a null view.
                cancel.onClick(null);
                if (menu.getId() == R.id.menu_help) {
                    // Opens the help note at HELP_URL in HelperWebview.
                    activity.startActivity(new Intent(activity, HelperWebview.class).putExtra("url", HELP_URL));
                } else if (menu.getId() == R.id.menu_gesture) {
                    activity.startActivity(new Intent(activity, GestureHelpActivity.class));
                }
                // Entries other than sort report that they were handled; sort reports whatever its
                // listener returns.
                return menu.getId() != R.id.menu_sort || sort.onOptionMenuClick(index, menu);
            }
        });
        activity.menuPopup = new Dialog(activity);
        activity.menuPopup.setContentView(menuView);
        activity.menuPopup.show();
    }

    /** The editor's place is its presenter's (RecorderLocationRunnable picks the provider). */
    public static void setLocationManager(GarvoTorActivity activity, android.location.LocationManager manager) {
        // The location state lives in the presenter; these accessors only pass it along.
        LeaveTypeColors.setLocationManager(activity.presenter, manager);
    }

    public static android.location.LocationManager getLocationManager(GarvoTorActivity activity) {
        return LeaveTypeColors.getLocationManager(activity.presenter);
    }

    public static void setLocationProvider(GarvoTorActivity activity, String provider) {
        LeaveTypeColors.setProvider(activity.presenter, provider);
    }

    public static void requestLocation(GarvoTorActivity activity) {
        // The presenter starts location updates for this activity.
        activity.presenter.startLocationUpdates(activity);
    }

    /** The panel of a row whose file failed to go up: 重新上传 or 收起. */
    public static View getRecorderPanel(GarvoTorActivity activity) {
        return activity.recorderPanel;
    }

    public static void setRecorderPanelShown(GarvoTorActivity activity, boolean shown) {
        activity.recorderPanelShown = shown;
    }

    public static boolean isRecorderPanelShown(GarvoTorActivity activity) {
        return activity.recorderPanelShown;
    }

    public static void setRecorderPanelTarget(GarvoTorActivity activity, VoiceNoteItem target) {
        activity.recorderPanelTarget = target;
    }

    /** The row the panel was opened for. */
    public static VoiceNoteItem getActionTarget(GarvoTorActivity activity) {
        return activity.recorderPanelTarget;
    }

    public static LeaveTypeColors getPresenter(GarvoTorActivity activity) {
        return activity.presenter;
    }

    public static void setLoadingDialog(GarvoTorActivity activity, Dialog dialog) {
        activity.loadingDialog = dialog;
    }

    public static android.widget.EditText getInputEditText(GarvoTorActivity activity) {
        return activity.inputEditText;
    }

    public static android.widget.EditText getInputView(GarvoTorActivity activity) {
        return activity.inputEditText;
    }

    /** The synced class's bar: its code and the sync menu. */
    public static View getSyncBar(GarvoTorActivity activity) {
        ((TextView) activity.findViewById(R.id.note_recorder_sync_text)).setText(activity.getString(R.string.note_recorder_synced, activity.syncCode));
        return activity.syncBar;
    }

    public static void setClassCreateTime(GarvoTorActivity activity, long time) {
        activity.classCreateTime = time;
    }

    public static long getClassCreateTime(GarvoTorActivity activity) {
        return activity.classCreateTime;
    }

    /** How far the recording had gone when the class was joined. */
    public static void setSyncOffset(GarvoTorActivity activity, long offset) {
        activity.syncOffset = offset;
    }

    public static long getSyncOffset(GarvoTorActivity activity) {
        return activity.syncOffset;
    }

    public static void setSyncing(GarvoTorActivity activity, boolean syncing) {
        activity.syncing = syncing;
    }

    public static boolean isSyncing(GarvoTorActivity activity) {
        return activity.syncing;
    }

    public static void setSyncCode(GarvoTorActivity activity, String code) {
        activity.syncCode = code;
    }

    /** 0 sync to the class, 1 view the synced class, 2 offline. */
    public static void setSyncType(GarvoTorActivity activity, int type) {
        activity.syncType = type;
    }

    public static int getUserType(GarvoTorActivity activity) {
        // Defaults to 0 when the intent has no "userType" extra.
        return activity.getIntent().getIntExtra("userType", 0);
    }

    public static Dialog getSyncPopup(GarvoTorActivity activity) {
        return activity.syncPopup;
    }

    public static Dialog getPopupDialog(GarvoTorActivity activity) {
        return activity.syncPopup;
    }

    public static Dialog getMenuDialog(GarvoTorActivity activity) {
        return activity.menuPopup;
    }

    public static VoiceNoteItemAdapter getItemAdapter(GarvoTorActivity activity) {
        return activity.adapter;
    }

    public static View getSortBar(GarvoTorActivity activity) {
        return activity.sortBar;
    }

    public static View getToolBar(GarvoTorActivity activity) {
        return activity.toolBar;
    }

    /** A tool of the more panel was used: the panel closes, the toolbar is back. */
    public static void onMenuClicked(GarvoTorActivity activity) {
        // Undoes the more-tools click: hides the panel and shows the toolbar.
        activity.findViewById(R.id.note_recorder_more_panel).setVisibility(View.GONE);
        activity.toolBar.setVisibility(View.VISIBLE);
    }

    /** 收起键盘. */
    public static void handleClick(GarvoTorActivity activity) {
        ((android.view.inputmethod.InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
    }

    public static View getKeyboardBar(GarvoTorActivity activity) {
        // Looked up on every call rather than kept in a field.
        return activity.findViewById(R.id.note_recorder_keyboard_bar);
    }

    public static View getMorePanel(GarvoTorActivity activity) {
        return activity.findViewById(R.id.note_recorder_more_panel);
    }

    /** The seconds recorded, as a message of GarvoTorHandler tells them. */
    public static void setRecordSeconds(GarvoTorActivity activity, int seconds) {
        activity.recordSeconds = seconds;
    }

    public static RecyclerView getRecyclerView(GarvoTorActivity activity) {
        // Looked up on every call rather than kept in a field.
        return activity.findViewById(R.id.note_recorder_items);
    }

    public static RecordTimerTask getRecordTimer(GarvoTorActivity activity) {
        return activity.recordTimer;
    }

    /** The voice segments sent as speech tasks. */
    public static List<VoiceBean> getVoiceBeans(GarvoTorActivity activity) {
        return activity.voiceBeans;
    }

    public static List<VoiceNoteItem> getVoiceNoteItems(GarvoTorActivity activity) {
        return activity.noteItems;
    }

    /** The speech tasks' results are in: the rows show them, the first as the note's abstract. */
    public static void updateContent(GarvoTorActivity activity, String content) {
        // The abstract is set only once a note exists; the rows are redrawn either way.
        if (activity.noteInfo != null) {
            activity.noteInfo.setAbstractText(content);
        }
        // Redraws every row, since results may touch any of them.
        activity.adapter.notifyDataSetChanged();
    }
}
