/*
 * Dialog button handler that saves the edited bitmap of ImageEditActivity, adds it to the album
 * and finishes the editor. The progress dialog is shown and dismissed around the save call on the
 * same thread.
 */
package app.garvotor.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.ImageEditActivity;

import app.core.util.ImageUtils;

public class ImageSaveDialogListener implements DialogInterface.OnClickListener {
    public final ImageEditActivity activity;

    public ImageSaveDialogListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ImageEditActivity.getProgressDialog(activity).show();
        // An empty or null path from saveBitmap is taken as failure.
        String saveImagePath = ImageUtils.saveBitmap(ImageEditActivity.getBitmap(activity), 100);
        ImageEditActivity.getProgressDialog(activity).dismiss();
        if (!TextUtils.isEmpty(saveImagePath)) {
            ImageUtils.addToAlbum(activity, saveImagePath);
            Toast.makeText(activity, activity.getString(R.string.note_detail_save_success), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("itemId", ImageEditActivity.getItemId(activity));
            intent.putExtra("savePath", saveImagePath);
            // Result code 2 carries itemId and savePath back to the caller; on failure no result
            // is set.
            activity.setResult(2, intent);
        } else {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
        // The editor closes whether or not the save worked.
        activity.finish();
    }
}
