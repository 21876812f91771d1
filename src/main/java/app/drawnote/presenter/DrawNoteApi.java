/*
 * Declares the calls a drawing-note screen makes on its presenter: image results and saving,
 * sharing and syncing, opening and closing settings panels, and getters for stroke, eraser and
 * handwriting values. DrawNotePresenter implements it. It passes most calls to a NoteModel
 * together with a callback object, and it tracks which panel is open so that several open methods
 * close that panel on a second call.
 */
package app.drawnote.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

import app.recorder.ShareContent;

/**
 * 绘画便签 presenter 接口
 */

public interface DrawNoteApi {
    void bindActivity(Activity activity);

    void handleImageResult(int requestCode, int resultCode, Intent data);

    void saveCompressedBitmap(Bitmap bitmap, boolean flag, int index);

    void saveBitmap(Bitmap bitmap);

    void loadImageFromIntent(Context context, Intent data);

    /**
     * In DrawNotePresenter, currentLayout reaches the view as the addNewEditor extra and flag as
     * CHANGE_FLAG.
     */
    void openCharacterEditor(boolean currentLayout, boolean flag);

    void closeCharacterEditor(boolean flag);

    void scaleBitmap(Context context, Bitmap bitmap, int pagerIndex);

    void pickImage(Context context);

    void saveNote(Context context, Map params);

    void shareToPlatform(Activity activity, String id, String tag, SHARE_MEDIA platform, String subType);

    void shareNote(Activity activity, ShareContent shareContent);

    void shareNoteWithParams(Activity activity, ShareContent shareContent, Map params);

    void saveNoteCover(Activity activity, Bitmap bitmap);

    void saveAudio(Context context, String id, String tag);

    /**
     * DrawNotePresenter treats content starting with http, in any letter case, as a link and
     * anything else as a path; null clears both.
     */
    void updateField(String content);

    void setStartTime(long timeMillis);

    void setStatus(int status);

    void checkShareCondition(Activity activity, String subType, ShareContent shareContent);

    void saveNoteWithCover(Context context, Map params, Bitmap bitmap);


    /**
     * In DrawNotePresenter, each of these four setters changes the store only when the value
     * differs, and then gives the view the old value as prevPosition.
     */
    void setRotation(int rotation);

    void setCount(int latency);

    void setColor(int status);

    void setMode(int type);

    void setPageIndex(int pagerIndex);

    /**
     * DrawNotePresenter opens the more-settings panel with this call and closes it with the next
     * one.
     */
    void toggleMoreSetting();

    void startLocationUpdates(Activity activity);

    void startSyncLogin(Activity activity);

    void openHandWritingObjectSetting();

    void openEraserSetting();

    void openStrokeSetting();

    void openHandWritingSetting();

    void openPhotoAlbum();

    void openMoreSetting(Activity activity);

    void openSyncList(Activity activity);

    void openBrushSetting();

    void enableEditing();

    void hideAllSettings();

    void closeHandWritingSetting();

    void clearCanvas();

    void loadLocalNotes(Context context);

    int getPosition();

    int getSize();

    int getHandWritingColor();

    int getCurrentPage();

    int getEraserSize();

    boolean isHandWritingOn();

    boolean isEraserOn();

    int getHandWritingWidth();

    int getWidth();

    String getSyncCode();

    int getStrokeWidth();

    int getStrokeColor();

    File getCameraFile();
}
