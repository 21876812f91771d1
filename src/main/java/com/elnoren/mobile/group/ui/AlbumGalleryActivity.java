/*
 * Keeps its own copy of the list passed in and shows one entry at a time with a "n/total" label.
 * Delete removes the shown entry and clamps the position to the new end. Because finish is
 * overridden, every exit, whether the back button or deleting the last picture, returns RESULT_OK
 * with the remaining list, which may be empty. Entries may be plain path strings or ImageItems;
 * pathOf turns either into a path to decode.
 */
package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked pictures one at a time (extras "selectedBmp": paths or ImageItems, "position"): the user
 * deletes the one shown; going back returns the list that is left as "selectedBmp".
 */
public class AlbumGalleryActivity extends AppCompatActivity {
    private ArrayList<Object> images;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_gallery);
        // Copied, so deleting changes only this activity's list.
        images = new ArrayList<>((List<?>) getIntent().getSerializableExtra("selectedBmp"));
        position = getIntent().getIntExtra("position", 0);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnDeleteImage).setOnClickListener(v -> {
            // After a removal the same position shows the next picture; clamping handles removing
            // the last one. E.g. 3 pictures at position 2: size becomes 2 and position becomes
            // min(2, 1) = 1.
            images.remove(position);
            if (images.isEmpty()) {
                finish();
                return;
            }
            position = Math.min(position, images.size() - 1);
            show();
        });
        show();
    }

    private void show() {
        ((TextView) findViewById(R.id.tvGalleryIndex)).setText((position + 1) + "/" + images.size());
        ((ImageView) findViewById(R.id.ivGalleryImage)).setImageBitmap(BitmapFactory.decodeFile(pathOf(images.get(position))));
    }

    @Override
    public void finish() {
        // Every way out passes here, so the caller always gets the list as it now stands.
        setResult(RESULT_OK, new Intent().putExtra("selectedBmp", images));
        super.finish();
    }

    private static String pathOf(Object image) {
        if (image instanceof com.fanzhou.common.ImageItem) {
            com.fanzhou.common.ImageItem item = (com.fanzhou.common.ImageItem) image;
            // A local path wins; the image URL is used only when no path is set.
            return item.getImagePath() != null ? item.getImagePath() : item.getImgUrl();
        }
        // Any entry that is not an ImageItem is taken to be a path string.
        return (String) image;
    }
}
