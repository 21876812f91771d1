package com.elnoren.mobile.group.ui;

import android.os.Bundle;

import com.elnoren.mobile.group.TopicImage;
import com.fanzhou.common.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a page picked ("selectedBmp", ImageItem: a local file or an address), shown full
 * screen from "position" by the picture viewer.
 */
public class AlbumGalleryActivity extends TopicImageViewerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        List<?> picked = (List<?>) getIntent().getSerializableExtra("selectedBmp");
        ArrayList<TopicImage> images = new ArrayList<>();
        if (picked != null) {
            for (Object o : picked) {
                ImageItem item = (ImageItem) o;
                TopicImage image = new TopicImage();
                image.setImgUrl(item.getImagePath() != null ? item.getImagePath() : item.getImgUrl());
                image.setPosition(images.size());
                images.add(image);
            }
        }
        getIntent().putParcelableArrayListExtra("images", images);
        super.onCreate(savedInstanceState);
    }
}
