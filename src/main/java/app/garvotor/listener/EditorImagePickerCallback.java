/*
 * Receives the images chosen in the image picker and hands the whole list to the editor activity;
 * picker errors are ignored.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public class EditorImagePickerCallback implements ImagePickerCallback {
    public final GarvoTorActivity activity;

    public EditorImagePickerCallback(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        // The list is passed unchanged with the flag fixed to true.
        GarvoTorActivity.addChosenImages(activity, list, true);
    }

    @Override
    public void onError(String message) {

    }
}
