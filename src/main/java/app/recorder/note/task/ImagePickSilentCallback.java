/*
 * Passes the images chosen in the picker, with the presenter, activity and callback, to
 * LeaveTypeColors.processImages, but discards any error the picker reports.
 */
package app.recorder.note.task;

import android.app.Activity;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;

import java.util.List;

/**
 * Image pick callback that ignores errors
 */
public class ImagePickSilentCallback implements ImagePickerCallback {
    public final LeaveTypeColors presenter;
    public final Activity activity;
    public final RecordCallbacks.FinishableCallback callback;

    public ImagePickSilentCallback(LeaveTypeColors presenter, Activity activity,
                                   RecordCallbacks.FinishableCallback callback) {
        this.presenter = presenter;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        LeaveTypeColors.processImages(presenter, activity, images, callback);
    }

    /**
     * Picker errors are dropped, so the callback hears nothing when picking fails and only
     * processImages can report back.
     */
    @Override
    public void onError(String message) {
    }
}
