package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import a.f.n.base.BaseProtectionActivity;

import com.elnoren.mobile.group.TopicImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of a topic's images full screen.
 */
public class TopicImageViewerActivity extends BaseProtectionActivity {

    public static void startViewer(Context context, List<TopicImage> images, int position, boolean editable) {
        Intent intent = new Intent(context, TopicImageViewerActivity.class);
        intent.putExtra("images", new ArrayList<>(images));
        intent.putExtra("position", position);
        intent.putExtra("editable", editable);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<TopicImage> images = (List<TopicImage>) getIntent().getSerializableExtra("images");
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(getIntent().getIntExtra("position", 0)).getLocalPath()));
        setContentView(imageView);
    }
}
