/*
 * Presenter between a drawing-note view and a NoteModel store. Screen calls go to the store,
 * mostly with a callback object from this package that later updates the view through the
 * package-private view field. The open settings panel is tracked in layoutType: most panel methods
 * set that field and then pass it to view.applyLayout, so the order of these calls decides what is
 * open and whether a repeat call closes it. state and the write position live only here, and
 * recorder() reaches the recording service by casting the store to DrawNoteModelImpl.
 */
package app.drawnote.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.selnevio.garvotor.activity.DrawNoteActivity;
import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;
import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;
import com.selnevio.garvotor.service.RecorderService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.recorder.ShareContent;
import app.recorder.note.task.NoteModel;
import app.note.view.DrawNoteView;

/**
 * 绘画便签 presenter 层
 */
public class DrawNotePresenter implements DrawNoteApi {
    /**
     * Receives every request. recorder() casts it to DrawNoteModelImpl, so it must be that type
     * whenever stopTimer or resetRecorder runs.
     */
    NoteModel store;
    /**
     * The callback classes in this package read this field directly, so it stays package-private.
     */
    DrawNoteView view;
    /**
     * Last index given to saveCompressedBitmap, returned by getPosition; saveBitmap does not
     * change it, although it sends index 0.
     */
    private int position;
    /**
     * The panel or mode the view was last told to show. It starts at NONE, and the toggle methods
     * compare against it to choose between opening and closing.
     */
    private DrawNoteModelImpl.DrawNoteLayoutType layoutType = DrawNoteModelImpl.DrawNoteLayoutType.NONE;


    /**
     * What follows once the board's recording is kept (DrawNoteCallback reads it): 1 the board is
     * finished, 2 its drawing is saved, 3 a new page begins, 4 the note is read again; 0 nothing.
     */
    public static final int STATE_FINISH = 1, STATE_NEW_PAGE = 3;
    /**
     * Set to STATE_FINISH by startSyncLogin and back to 0 by resetRecorder and refreshView; other
     * classes read and write it through getState and setState.
     */
    private int state;
    /** Where the next handwritten word goes on the board. */
    private int writeX, writeY;

    public DrawNotePresenter(DrawNoteView drawNoteView, NoteModel noteStore) {
        view = drawNoteView;
        store = noteStore;
    }

    /**
     * SyncCodeCallback calls this static setter before its own applyLayout, so layoutType matches
     * what the view shows. It returns the type it was given.
     */
    public static DrawNoteModelImpl.DrawNoteLayoutType setLayoutType(DrawNotePresenter presenter, DrawNoteModelImpl.DrawNoteLayoutType type) {
        presenter.layoutType = type;
        return type;
    }

    @Override
    public void bindActivity(Activity activity) {
        // Binding only asks the store to discard its current note for this activity.
        store.discardNote(activity);
    }

    @Override
    public void handleImageResult(int requestCode, int resultCode, Intent data) {
        // The save dialog appears before the store runs. BitmapCallback later hides the action bar
        // on either outcome and saves only a non-null bitmap.
        view.showSaveDialog();
        store.handleImageResult(view.getContext(), requestCode, resultCode, data, new BitmapCallback(DrawNotePresenter.this));
    }

    @Override
    public void saveCompressedBitmap(Bitmap bitmap, boolean flag, int index) {
        // position is updated before the store call, so getPosition reports the new index even if
        // the save fails. TextResultCallback carries flag and index back to view.showFileTip.
        position = index;
        store.saveCompressedBitmap(view.getContext(), bitmap, index, new TextResultCallback(DrawNotePresenter.this, flag, index));
    }

    @Override
    public void saveBitmap(Bitmap bitmap) {
        // The index is fixed at 0, and TextCallback shows the result as a toast and ignores
        // errors.
        store.saveCompressedBitmap(view.getContext(), bitmap, 0, new TextCallback(DrawNotePresenter.this));
    }

    @Override
    public void loadImageFromIntent(Context context, Intent data) {
        // BitmapSaveCallback hands the loaded bitmap to view.saveBitmap; errors are dropped.
        store.loadImageFromIntent(context, data, new BitmapSaveCallback(DrawNotePresenter.this));
    }

    @Override
    public void openCharacterEditor(boolean currentLayout, boolean flag) {
        Intent intent = new Intent();
        intent.putExtra("addNewEditor", currentLayout);
        intent.putExtra("CHANGE_FLAG", flag);
        layoutType = DrawNoteModelImpl.DrawNoteLayoutType.OPEN_CHARACTER_EDITOR;
        // Unlike the toggle methods, this always applies the open layout, even when the editor is
        // already open.
        view.applyLayout(layoutType, intent);
    }

    @Override
    public void closeCharacterEditor(boolean flag) {
        // layoutType is set before applyLayout, so the view and later toggles see the closed
        // state.
        layoutType = DrawNoteModelImpl.DrawNoteLayoutType.CLOSE_CHARACTER_EDITOR;
        Intent intent = new Intent();
        intent.putExtra("CHANGE_FLAG", flag);
        view.applyLayout(DrawNoteModelImpl.DrawNoteLayoutType.CLOSE_CHARACTER_EDITOR, intent);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void setPageIndex(int pagerIndex) {
        // The previous value comes from store.getHeight(), the same value getStrokeWidth returns.
        // Only a change stores the index and sends prevPosition with SELECTED_ERASER_SIZE; for
        // example, moving from 2 to 3 sends prevPosition 2. Either way hideAllSettings runs last,
        // so layoutType ends as HIDE_ALL_SETTINGS.
        int prevPosition = store.getHeight();
        if (prevPosition != pagerIndex) {
            store.setPageIndex(pagerIndex);
            Intent intent = new Intent();
            intent.putExtra("prevPosition", prevPosition);
            layoutType = DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_ERASER_SIZE;
            view.applyLayout(layoutType, intent);
            hideAllSettings();
            return;
        }
        hideAllSettings();
    }

    @Override
    public void scaleBitmap(Context context, Bitmap bitmap, int pagerIndex) {
        // BitmapLoadCallback passes the result to view.showBitmap; errors are dropped.
        store.scaleBitmap(context, bitmap, pagerIndex, new BitmapLoadCallback(DrawNotePresenter.this));
    }

    @Override
    public void pickImage(Context context) {
        // Uses the same SyncCodeCallback as sync, so on success the view switches to IS_SYNCING
        // with the returned string as syncCode.
        store.pickImage(context, new SyncCodeCallback(DrawNotePresenter.this));
    }

    @Override
    public void saveNote(Context context, Map params) {
        this.store.saveNote(context, params);
    }

    @Override
    public void shareToPlatform(Activity activity, String id, String tag, SHARE_MEDIA platform, String subType) {
        // ShareCallback ignores success and shows any error message through view.showTitle.
        this.store.shareToPlatform(activity, id, tag, platform, subType, new ShareCallback(DrawNotePresenter.this));
    }

    @Override
    public void shareNote(Activity activity, ShareContent shareContent) {
        this.store.shareNote(activity, shareContent);
    }

    @Override
    public void shareNoteWithParams(Activity activity, ShareContent shareContent, Map params) {
        this.store.shareNoteWithParams(activity, shareContent, params);
    }

    @Override
    public void saveNoteCover(Activity activity, Bitmap bitmap) {
        // The dialog is shown first. ImportCallback then hides the action bar and either
        // re-enables saving or shows the error as the title.
        view.showSaveDialog();
        this.store.saveNoteCover(activity, bitmap, new ImportCallback(DrawNotePresenter.this));
    }

    @Override
    public void saveAudio(Context context, String id, String tag) {
        this.store.saveAudio(context, id, tag);
    }

    @Override
    public void updateField(String content) {
        if (content != null) {
            if (content.toLowerCase().startsWith("http")) {
                store.updateField(null, content);
            } else {
                store.updateField(content, null);
            }
        } else {
            store.updateField((String) null, (String) null);
        }
    }

    @Override
    public void setStartTime(long value) {
        store.setStartTime(value);
        // Setting a start time also disables the store's editing; enableEditing turns it back on.
        store.setEnabled(false);
    }

    @Override
    public void setStatus(int status) {
        this.store.setStatus(status);
    }

    @Override
    public void checkShareCondition(Activity activity, String subType, ShareContent shareContent) {
        // ShareResultCallback hides the action bar and, on success, opens the sync list for this
        // activity whatever Boolean comes back.
        store.checkShareCondition(activity, subType, shareContent, new ShareResultCallback(DrawNotePresenter.this, activity));
    }

    @Override
    public void saveNoteWithCover(Context context, Map params, Bitmap bitmap) {
        store.saveNoteWithCover(context, params, bitmap);
    }


    @Override
    public void startSyncLogin(Activity activity) {
        // state is set before createNote starts, so readers of getState see STATE_FINISH while the
        // request runs. ExportCallback updates only the view and leaves state unchanged.
        state = STATE_FINISH;
        store.createNote(activity, new ExportCallback(DrawNotePresenter.this));
    }

    @Override
    public void openHandWritingObjectSetting() {
        DrawNoteModelImpl.DrawNoteLayoutType type = DrawNoteModelImpl.DrawNoteLayoutType.OPEN_HAND_WRITING_OBJECT_SETTING;
        // Open-only: a repeat call while this panel is current does nothing, rather than closing
        // it.
        if (type != layoutType) {
            layoutType = type;
            view.applyLayout(layoutType, null);
        }
    }

    @Override
    public void openEraserSetting() {
        // A call while the eraser panel is open, or right after an eraser size was chosen, closes
        // everything. Otherwise the other panels are hidden first, so only the eraser panel shows.
        if (DrawNoteModelImpl.DrawNoteLayoutType.OPEN_ERASER_SETTING == this.layoutType || DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_ERASER_SIZE == this.layoutType) {
            hideAllSettings();
            return;
        }
        hideAllSettings();
        layoutType = DrawNoteModelImpl.DrawNoteLayoutType.OPEN_ERASER_SETTING;
        view.applyLayout(layoutType, null);
    }

    @Override
    public void openPhotoAlbum() {
        // A second call closes the panels. Otherwise the view gets an ACTION_PICK intent for any
        // image type; other panels are not hidden first.
        if (DrawNoteModelImpl.DrawNoteLayoutType.OPEN_PHOTO_ALBUM == this.layoutType) {
            hideAllSettings();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setType("image/*");
        layoutType = DrawNoteModelImpl.DrawNoteLayoutType.OPEN_PHOTO_ALBUM;
        view.applyLayout(layoutType, intent);
    }

    @Override
    public String getSyncCode() {
        return store.getFilePath();
    }

    @Override
    public int getStrokeWidth() {
        // Same store value that setPageIndex compares against.
        return store.getHeight();
    }

    @Override
    public int getStrokeColor() {
        // Same store value that setColor compares against.
        return store.getVolume();
    }

    @Override
    public File getCameraFile() {
        // openMoreSetting uses this file as the camera's output target.
        return store.getOutputFile();
    }

    @Override
    public void toggleMoreSetting() {
        // Toggle on OPEN_MORE_SETTING. Before opening, the layout is reset to HIDE_ALL_SETTINGS so
        // that other panels close.
        if (DrawNoteModelImpl.DrawNoteLayoutType.OPEN_MORE_SETTING == this.layoutType) {
            hideAllSettings();
            return;
        }
        hideAllSettings();
        layoutType = DrawNoteModelImpl.DrawNoteLayoutType.OPEN_MORE_SETTING;
        view.applyLayout(layoutType, null);
    }

    @Override
    public void openMoreSetting(Activity activity) {
        // Starts camera capture. A repeat call while OPEN_CAMERA is current only hides the panels;
        // otherwise the store's notes are cleared first and an IMAGE_CAPTURE intent is built
        // around getCameraFile.
        if (DrawNoteModelImpl.DrawNoteLayoutType.OPEN_CAMERA == this.layoutType) {
            hideAllSettings();
            return;
        }
        store.clearNotes();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File file = getCameraFile();
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
                fileUri = FileProvider.getUriForFile(view.getContext(), activityInfo.metaData.getString("FILE_PROVIDER"), file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (PackageManager.NameNotFoundException exception) {
                // If the activity cannot be found, fileUri stays null and the intent is still sent
                // with a null output extra.
                exception.printStackTrace();
            }
        } else {
            // Below API 24 a plain file URI is accepted.
            fileUri = Uri.fromFile(file);
        }
        intent.putExtra("output", fileUri);
        layoutType = DrawNoteModelImpl.DrawNoteLayoutType.OPEN_CAMERA;
        view.applyLayout(layoutType, intent);
    }

    @Override
    public void setRotation(int rotation) {
        // Compares with store.getPageCount(), the value getHandWritingColor returns. Only a change
        // stores the value and sends prevPosition with SELECTED_HAND_WRITING_STROKE_COLOR. Panels
        // are not hidden afterwards, so layoutType stays on that value.
        int prevPosition = store.getPageCount();
        if (prevPosition != rotation) {
            store.setRotation(rotation);
            Intent intent = new Intent();
            intent.putExtra("prevPosition", prevPosition);
            layoutType = DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_HAND_WRITING_STROKE_COLOR;
            view.applyLayout(layoutType, intent);
        }
    }

    @Override
    public void setCount(int latency) {
        // The previous value is store.getDuration(), which getHandWritingWidth returns. A change
        // sends prevPosition with SELECTED_STROKE_COLOR, and hideAllSettings runs in both
        // branches.
        int prevPosition = store.getDuration();
        if (prevPosition != latency) {
            store.setCount(latency);
            Intent intent = new Intent();
            intent.putExtra("prevPosition", prevPosition);
            layoutType = DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_STROKE_COLOR;
            view.applyLayout(layoutType, intent);
            hideAllSettings();
            return;
        }
        hideAllSettings();
    }

    @Override
    public void setColor(int status) {
        // The previous value is store.getVolume(), which getStrokeColor returns. For example, 5 to
        // 7 stores 7, sends prevPosition 5 with SELECTED_STROKE_WIDTH, then hides the panels; 5 to
        // 5 only hides them.
        int prevPosition = store.getVolume();
        if (prevPosition != status) {
            store.setColor(status);
            Intent intent = new Intent();
            intent.putExtra("prevPosition", prevPosition);
            layoutType = DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_STROKE_WIDTH;
            view.applyLayout(layoutType, intent);
            hideAllSettings();
            return;
        }
        hideAllSettings();
    }

    @Override
    public void setMode(int type) {
        // store.getProgress(), which getEraserSize returns, is compared. As in setRotation, panels
        // stay open after a change.
        int prevPosition = store.getProgress();
        if (prevPosition != type) {
            store.setMode(type);
            Intent intent = new Intent();
            intent.putExtra("prevPosition", prevPosition);
            layoutType = DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_HAND_WRITING_STROKE_WIDTH;
            view.applyLayout(layoutType, intent);
        }
    }

    @Override
    public int getHandWritingColor() {
        // The value setRotation compares against.
        return store.getPageCount();
    }

    @Override
    public int getCurrentPage() {
        return store.getCurrentPage();
    }

    @Override
    public int getEraserSize() {
        // The value setMode compares against.
        return store.getProgress();
    }

    @Override
    public boolean isHandWritingOn() {
        return store.isRecording();
    }

    @Override
    public boolean isEraserOn() {
        return store.isPlaying();
    }

    @Override
    public int getHandWritingWidth() {
        // The value setCount compares against.
        return store.getDuration();
    }

    @Override
    public void hideAllSettings() {
        // Many panel methods end here. Recording HIDE_ALL_SETTINGS as well as applying it means
        // the next toggle call sees nothing open.
        layoutType = DrawNoteModelImpl.DrawNoteLayoutType.HIDE_ALL_SETTINGS;
        view.applyLayout(layoutType, null);
    }

    @Override
    public void closeHandWritingSetting() {
        layoutType = DrawNoteModelImpl.DrawNoteLayoutType.CLOSE_HAND_WRITING_SETTING;
        view.applyLayout(layoutType, null);
    }

    @Override
    public int getWidth() {
        return store.getWidth();
    }

    @Override
    public void clearCanvas() {
        // The only step is pausing the store's recording; no bitmap is touched in this class.
        store.pauseRecording();
    }

    @Override
    public void openStrokeSetting() {
        // Closes instead when the stroke panel, a stroke-colour choice or a stroke-width choice is
        // current. Otherwise it hides the rest and opens the stroke panel.
        if (DrawNoteModelImpl.DrawNoteLayoutType.OPEN_STROKE_SETTING == this.layoutType || DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_STROKE_COLOR == this.layoutType || DrawNoteModelImpl.DrawNoteLayoutType.SELECTED_STROKE_WIDTH == this.layoutType) {
            hideAllSettings();
            return;
        }
        hideAllSettings();
        layoutType = DrawNoteModelImpl.DrawNoteLayoutType.OPEN_STROKE_SETTING;
        view.applyLayout(layoutType, null);
    }

    @Override
    public void openHandWritingSetting() {
        // Closes with CLOSE_HAND_WRITING_SETTING rather than HIDE_ALL_SETTINGS, so other panels
        // are left as they are.
        if (DrawNoteModelImpl.DrawNoteLayoutType.OPEN_HAND_WRITING_SETTING == this.layoutType) {
            layoutType = DrawNoteModelImpl.DrawNoteLayoutType.CLOSE_HAND_WRITING_SETTING;
            view.applyLayout(layoutType, null);
            return;
        }
        layoutType = DrawNoteModelImpl.DrawNoteLayoutType.OPEN_HAND_WRITING_SETTING;
        view.applyLayout(layoutType, null);
    }

    @Override
    public void startLocationUpdates(Activity activity) {
        store.startLocationUpdates(activity);
    }

    @Override
    public void openSyncList(Activity activity) {
        // The list is cast to Serializable for the bundle, so the List the store returns must be
        // serializable. The title goes in as gpsInfo, the cover URL as addressInfo and the note id
        // as noteId, and the view starts the screen for a result under its REQUEST_CODE.
        List<Map> noteList = store.getNoteList();

        Intent intent = new Intent(activity, SyncDrawBoardManageActivity.class);
        Bundle bundle = new Bundle();
        String extra = store.getTitle();
        String userId = store.getCoverUrl();
        String fileName = store.getNoteId();
        bundle.putSerializable("allList", (Serializable) noteList);
        bundle.putString("gpsInfo", extra);
        bundle.putString("noteId", fileName);
        bundle.putString("addressInfo", userId);
        intent.putExtras(bundle);
        view.launchIntentForResult(intent, SyncDrawBoardManageActivity.REQUEST_CODE);
    }

    @Override
    public int getSize() {
        return store.getSize();
    }

    @Override
    public void openBrushSetting() {
        // Open-only, like openHandWritingObjectSetting: a repeat call does nothing.
        DrawNoteModelImpl.DrawNoteLayoutType type = DrawNoteModelImpl.DrawNoteLayoutType.OPEN_HAND_WRITING_BRUSH_SETTING;
        if (type != layoutType) {
            layoutType = type;
            view.applyLayout(layoutType, null);
        }
    }

    @Override
    public void loadLocalNotes(Context context) {
        this.store.loadLocalNotes(context);
        // After the store loads, the view is switched to STOP_SYNCING.
        layoutType = DrawNoteModelImpl.DrawNoteLayoutType.STOP_SYNCING;
        view.applyLayout(layoutType, null);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private RecorderService recorder() {
        // Looks the service up on every call. When the binder is null the result is null, so
        // callers check first; stopTimer and resetRecorder call this twice, once to check and once
        // to use.
        RecorderService.RecorderBinder binder = ((DrawNoteModelImpl) store).recorderBinder;
        return binder == null ? null : binder.getService();
    }

    /** The recording's clock stops: its time no longer reaches the board. */
    public void stopTimer() {
        if (recorder() != null) {
            recorder().setProgressListener(null);
        }
    }

    /** The recorder is readied for the note's next recording, from 0; the follow-up is done. */
    public void resetRecorder() {
        // state is cleared even when no service is bound. prepare gets the store's note id and a
        // start of 0L.
        state = 0;
        if (recorder() != null) {
            recorder().prepare(store.getNoteId(), null, null, 0L, false);
        }
    }

    /** The field the page's recording is kept with (its path or link); none on a new page. */
    public void setAudioPath(String audioPath) {
        // Goes through updateField, so a value starting with http is stored as a link and null
        // clears both fields.
        updateField(audioPath);
    }

    /** The page's recording time starts over: the next drawing is timed from 0. */
    public void resetPlayer() {
        // Unlike setStartTime, this leaves the store's editing flag unchanged.
        store.setStartTime(0);
    }

    /** The view shows the board with its settings closed and the first word at the top; the follow-up is done. */
    public void refreshView() {
        state = 0;
        // The write position returns to (0, 0), so the next handleBitmap draws at the top-left.
        writeX = 0;
        writeY = 0;
        hideAllSettings();
    }

    /** The note is read again from the device; its pages open (ShareResultCallback). */
    public void reloadNote(Activity activity) {
        // The note id is passed as subType with no share content; ShareResultCallback then opens
        // the sync list.
        checkShareCondition(activity, store.getNoteId(), null);
    }

    /** A handwritten word is written on the board after the last one, a new line when it is full. */
    public void handleBitmap(DrawNoteActivity activity, Map params, Bitmap word) {
        // The board bitmap must be mutable for new Canvas(board). params must hold Integer "width"
        // and "height", or unboxing fails. On a 1080-wide board with writeX 1000 and a width of
        // 120, 1120 > 1080, so writeX becomes 0, writeY grows by this word's height, the word is
        // drawn at (0, writeY), and writeX ends at 120.
        Bitmap board = activity.drawBoard.getDrawing();
        int width = (Integer) params.get("width");
        if (writeX + width > board.getWidth()) {
            writeX = 0;
            writeY += (Integer) params.get("height");
        }
        new Canvas(board).drawBitmap(word, writeX, writeY, null);
        writeX += width;
    }

    /** Syncs the board with a class: the note server gives its code, the view shows it (SyncCodeCallback). */
    public void sync(Context context, DrawNoteView drawNoteView) {
        // Same request as pickImage; on success the view shows IS_SYNCING with the code.
        store.pickImage(context, new SyncCodeCallback(this));
    }

    /** Syncs again with the class of a kept code: the board's drawing goes to it again, the view shows the code. */
    public void syncWithData(Context context, DrawNoteView drawNoteView, String syncCode) {
        // The store request gets no callback. The kept code is shown at once by calling
        // SyncCodeCallback.onSuccess directly, so the view switches to IS_SYNCING without waiting
        // for the store.
        store.pickImage(context, null);
        new SyncCodeCallback(this).onSuccess(syncCode);
    }

    @Override
    public void enableEditing() {
        // Reverses the disabling done by setStartTime.
        this.store.setEnabled(true);
    }

}
