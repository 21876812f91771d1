/*
 * Handles taps on CreateTopicActivity's image grid. The slot after the last selected image opens
 * the image chooser. Any other slot opens AlbumGalleryActivity on that image, for a result.
 */
package app.group.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.group.ui.AlbumGalleryActivity;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.group.widget.TopicGridView;

import java.io.Serializable;

public class TopicImageClickListener implements TopicGridView.OnItemClickListener {
    public final CreateTopicActivity activity;

    public TopicImageClickListener(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // With 3 selected images, positions 0 to 2 are images and position 3 is the add slot.
        if (position == CreateTopicActivity.getSelectedImages(this.activity).size()) {
            CreateTopicActivity.openImageChooser(this.activity);
            CreateTopicActivity.dismissInputMethod(this.activity);
            return;
        }
        Intent intentGallery = new Intent();
        intentGallery.setClass(this.activity, AlbumGalleryActivity.class);
        CreateTopicActivity.prepareAlbum(this.activity);
        // The list must be Serializable at runtime, or this cast throws ClassCastException.
        intentGallery.putExtra("selectedBmp", (Serializable) CreateTopicActivity.getSelectedImages(this.activity));
        intentGallery.putExtra("position", position);
        this.activity.startActivityForResult(intentGallery, 65315);
    }
}
