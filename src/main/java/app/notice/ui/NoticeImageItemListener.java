/*
 * Handles taps in the notice image grid. The cell after the last selected image hides the keyboard
 * and opens the image picker. Any other cell opens AlbumGalleryActivity with the selection and the
 * tapped position, expecting a result under request code 0xff23.
 */
package app.notice.ui;

import android.content.Intent;
import android.view.View;

import app.base.util.ImageLoader;

import com.elnoren.mobile.group.ui.AlbumGalleryActivity;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.io.Serializable;

public class NoticeImageItemListener implements TopicGridView.OnItemClickListener {

    public final CreateNoticeActivity2 activity;

    public NoticeImageItemListener(CreateNoticeActivity2 activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {

        Intent intent = new Intent();
        // A position equal to the selection size is the slot after the last image; with 3 images,
        // that add cell is at position 3.
        if (position == CreateNoticeActivity2.getSelectedImages(activity).size()) {
            ImageLoader.hideSoftInput(activity, CreateNoticeActivity2.getInputView(activity));
            CreateNoticeActivity2.openImagePicker(activity);
            return;
        }
        intent.setClass(activity, AlbumGalleryActivity.class);
        CreateNoticeActivity2.prepareImagePreview(activity);
        // The selection list must be Serializable at runtime for this cast to succeed.
        intent.putExtra("selectedBmp", (Serializable) CreateNoticeActivity2.getSelectedImages(activity));
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 0xff23);
    }
}
