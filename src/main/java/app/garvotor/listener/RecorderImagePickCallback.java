/*
 * Image picker callback for the recorder screen. Chosen images go to
 * GarvoTorActivity.addChosenImages with the flag true, and picker errors are not acted on.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public class RecorderImagePickCallback implements ImagePickerCallback {

    public final GarvoTorActivity activity;

    public RecorderImagePickCallback(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        GarvoTorActivity.addChosenImages(activity, images, true);
    }

    @Override
    public void onError(String reason) {
    }
}
