/*
 * Forwards images chosen in the picker to GarvoTorActivity.addChosenImages with the flag set to
 * false. Picker errors are ignored, so nothing is added and no message appears.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public class ImagePickCallback implements ImagePickerCallback {

    public final GarvoTorActivity activity;

    public ImagePickCallback(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        GarvoTorActivity.addChosenImages(activity, images, false);
    }

    @Override
    public void onError(String message) {

    }
}
