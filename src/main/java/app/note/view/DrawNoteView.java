/*
 * Callbacks through which drawing-note logic drives its screen. They cover color, title, bitmap
 * display and saving, and launching intents with or without a request code. They also cover
 * applying a layout chosen by DrawNoteModelImpl.DrawNoteLayoutType, toasts, save dialogs, file
 * tips and the save button's enabled state.
 */
package app.note.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

public interface DrawNoteView {
    void setColor(int color);

    void launchIntent(Intent intent);

    void saveBitmap(Bitmap bitmap);

    void launchIntentForResult(Intent intent, int requestCode);

    void showTitle(String title);

    void showBitmap(Bitmap bitmap);

    void applyLayout(DrawNoteModelImpl.DrawNoteLayoutType drawNoteLayoutType, Intent intent);

    void showToast(String message);

    void hideActionBar();

    void showSaveDialog();

    void showFileTip(String text, boolean showCancel, int resourceType);

    /**
     * Lets the calling logic reach a Context for its work without holding the screen itself.
     */
    Context getContext();

    void setSaveEnabled(boolean enabled);
}
