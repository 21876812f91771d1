package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

/**
 * Hands picked images to the editor activity.
 */
public class RecorderImagePickCallback implements a.t.a.a.a.d_2 {

    public final GarvoTorActivity activity;

    public RecorderImagePickCallback(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<ChosenImage> images) {
        // The list is passed as given, with the flag fixed to true.
        GarvoTorActivity.addImages(activity, images, true);
    }

    /**
     * Pick errors are ignored.
     */
    @Override
    public void onError(String reason) {
    }
}
