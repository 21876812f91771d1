/*
 * Contract for the drawing-and-recording note model: note creation and discard, recording and
 * playback state, pages, images and covers, sharing, location and audio storage. Because it
 * extends RecordCallbacks, the unqualified ResultCallback in these signatures is the nested type
 * inherited from RecordCallbacks, not app.listeners.ResultCallback. Asynchronous operations report
 * through those callbacks rather than through return values.
 */
package app.recorder.note.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.recorder.ShareContent;

public interface NoteModel extends RecordCallbacks {

    /**
     * ImageUploadResultTask calls this after an image action has been saved for the current note.
     */
    void createNote(final Activity activity, final ResultCallback<String> callback);

    void setStatus(int status);

    void clearNotes();

    void discardNote(Activity activity);

    void requestPermission(Activity activity);

    void updateField(String data, String filePath);

    int getHeight();

    int getWidth();

    int getCurrentPage();

    List<Map> getNoteList();

    void setStartTime(long startTime);

    void setCount(int drawCount);

    void setRotation(int screenRotation);

    void loadLocalNotes(Context mContext);

    /**
     * The result arrives through the callback, not as a return value. The scaled size depends on
     * dispWidth.
     */
    void scaleBitmap(Context context, Bitmap image, int dispWidth, final ResultCallback<Bitmap> callback);

    void saveNoteWithCover(Context context, Map noteData, Bitmap bitmap);

    void setPageIndex(int pageIndex);

    /**
     * The request and result codes come from an activity result, and the chosen bitmap is
     * delivered through the callback.
     */
    void handleImageResult(Context context, int requestCode, int resultCode, Intent data, ResultCallback<Bitmap> callback);

    void loadImageFromIntent(Context context, Intent data, ResultCallback<Bitmap> callback);

    void pickImage(Context context, ResultCallback<String> callback);

    void saveNoteCover(Activity activity, Bitmap image, ResultCallback<String> callback);

    void setColor(int color);

    int getDuration();

    String getCoverUrl();

    void setNoteList(List<Map> noteInfos);

    void shareNote(Activity activity, ShareContent shareContent);

    void shareNoteWithParams(Activity activity, ShareContent shareContent, Map param);

    void pauseRecording();

    void saveNote(Context context, Map noteData);

    void startLocationUpdates(Activity activity);

    File getOutputFile();

    String getFilePath();

    boolean isRecording();

    int getPageCount();

    void checkShareCondition(Activity activity, String size, ShareContent shareContent, ResultCallback<Boolean> callback);

    void setMode(int mode);

    int getSize();

    void setEnabled(boolean enabled);

    /** The SHARE_MEDIA argument selects the target platform. */
    void shareToPlatform(Activity activity, String title, String description, SHARE_MEDIA platform, String url, ResultCallback callback);

    void saveAudio(Context context, String filePath, String duration);

    /**
     * The callback receives a String, typically a saved file location, rather than the bitmap.
     */
    void saveCompressedBitmap(Context context, Bitmap bitmap, int dispWidth, final ResultCallback<String> callback);

    String getNoteId();

    int getVolume();

    int getProgress();

    String getTitle();

    boolean isPlaying();

    void resumeRecording();
}
