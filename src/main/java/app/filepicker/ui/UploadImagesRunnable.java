/*
 * Runnable that turns the fragment's forward pictures into NoteImage records, saves each with a
 * random UUID code, uploads them as one array and then clears the picture list.
 */
package app.filepicker.ui;

import android.text.TextUtils;

import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.note.NoteImage;

import java.util.UUID;

public class UploadImagesRunnable implements Runnable {

    public final ForwardFragment owner;

    public UploadImagesRunnable(ForwardFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        // A null or empty list returns before anything is saved or cleared.
        if (owner.pictures == null || owner.pictures.isEmpty()) {
            return;
        }
        // The array matches the picture list by index; a picture with an empty local path leaves a
        // null slot at its index in the array passed to upload.
        NoteImage[] arr = new NoteImage[owner.pictures.size()];
        for (int i = 0; i < owner.pictures.size(); i++) {
            ForwardPictureInfo item = owner.pictures.get(i);
            if (!TextUtils.isEmpty(item.getLocalPath())) {
                String path = item.getLocalPath();
                NoteImage img = new NoteImage();
                img.setLocalPath(path);
                img.setUploadOriginal(false);
                img.setCode(UUID.randomUUID().toString());
                ForwardFragment.getImageDao(owner).save(img);
                arr[i] = img;
            }
        }
        ForwardFragment.getUploader(owner).upload(arr);
        owner.pictures.clear();
    }
}
