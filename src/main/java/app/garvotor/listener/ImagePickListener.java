package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

import app.picker.api.image.callback.ImagePickCallback;

public class ImagePickListener implements ImagePickCallback {

    public final GarvoTorActivity activity;

    public ImagePickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        // All chosen images are passed on together, with the flag set to true.
        GarvoTorActivity.addChosenImages(activity, images, true);
    }

    @Override
    public void onError(String message) {

    }
}
