/*
 * Receives the images chosen in the picker and passes the list straight to
 * GarvoTorActivity.addChosenImages with its flag set to true.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;


public class ImagePickListener implements ImagePickerCallback {

    public final GarvoTorActivity activity;

    public ImagePickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        // The chosen list is handed on unchanged, with no filtering in this callback.
        GarvoTorActivity.addChosenImages(activity, images, true);
    }

    @Override
    public void onError(String message) {

    }
}
