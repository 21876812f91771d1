/*
 * Receives the images chosen in the picker and passes them, with the presenter, activity and
 * callback, to LeaveTypeColors.processImages. Picker errors go to the same callback's onError, so
 * the caller hears about both outcomes.
 */
package app.recorder.note.task;

import android.app.Activity;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;

import java.util.List;

/**
 * Image pick callback
 */
public class ImagePickCallback implements ImagePickerCallback {
    public final LeaveTypeColors presenter;
    public final Activity activity;
    public final RecordCallbacks.FinishableCallback callback;

    public ImagePickCallback(LeaveTypeColors presenter, Activity activity,
                             RecordCallbacks.FinishableCallback callback) {
        this.presenter = presenter;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        LeaveTypeColors.processImages(presenter, activity, images, callback);
    }

    @Override
    public void onError(String message) {
        // The picker's message is forwarded unchanged.
        callback.onError(message);
    }
}
