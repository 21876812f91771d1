package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.widget.ImageView;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ImageLoader;
import app.protect.network.ServerUrlInterceptor;

/**
 * The avatar at full size; the extra "args" bundle names it under "imageUrl".
 */
public class UserAvatarViewerActivity extends BaseProtectionActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        Bundle args = getIntent().getBundleExtra("args");
        String url = args == null ? null : args.getString("imageUrl");
        if (url != null) {
            ImageLoader.load(this, ServerUrlInterceptor.rewrite(url), image);
        }
    }
}
