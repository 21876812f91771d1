package app.group.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The system's crop of an image file: the aspect asked for, the cut written beside the image as
 * "crop_" and its name.
 */
public final class CropHelper {

    private CropHelper() {
    }

    public static Intent buildCropIntent(Activity activity, String imageUri, int aspectX, int aspectY, int requestCode) {
        Uri source = Uri.parse(imageUri);
        File image = new File(source.getPath());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(image.getParentFile(), "crop_" + image.getName())));
        return intent;
    }

    /** The same crop, at most outputX by outputY pixels. */
    public static Intent buildCropIntentWithSize(Activity activity, String imageUri, int aspectX, int aspectY, int outputX,
                                                 int outputY, int requestCode) {
        Intent intent = buildCropIntent(activity, imageUri, aspectX, aspectY, requestCode);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        return intent;
    }
}
