/*
 * Shows one image from the intent's list full screen, with a "position/count" label, loading the
 * picture's file through Glide into a tiling image view.
 */
package com.selnevio.garvotor.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selnevio.garvotor.R;

import java.util.ArrayList;

import a.f.n.base.BaseProtectionActivity;
import app.garvotor.listener.ImageLoadTarget;
import app.garvotor.listener.ViewImageCloseListener;
import app.protect.network.ServerUrlInterceptor;

/**
 * Shows one of a note's images (extras images, current) with its place among them.
 */
public class ViewImageActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        // Wired before the guard below, so the close button works even when the extras are bad.
        findViewById(R.id.view_image_close).setOnClickListener(new ViewImageCloseListener(this));
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        int current = getIntent().getIntExtra("current", 0);
        // A missing list or an index outside it leaves the label and picture empty; for example,
        // current 3 with three images returns here.
        if (images == null || current < 0 || current >= images.size()) {
            return;
        }
        ((TextView) findViewById(R.id.view_image_index)).setText((current + 1) + "/" + images.size());
        // The file itself, so that a large image is shown in tiles.
        SubsamplingScaleImageView picture = findViewById(R.id.view_image_picture);
        // The address is rewritten before loading; ImageLoadTarget receives the downloaded file
        // together with the view it goes into.
        Glide.with(this).downloadOnly().load(ServerUrlInterceptor.rewrite(images.get(current)))
                .into(new ImageLoadTarget(this, picture));
    }
}
