/*
 * An ImageView that loads its picture from an address through Glide, and clears the picture when
 * no address is given.
 */
package com.elnoren.misavio.aphone.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An image view that loads its picture from an address.
 */
public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // Null or empty clears the image, so a reused view does not keep showing the previous
        // picture.
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
        } else {
            // Glide fetches the image off the main thread and ties the request to this view's
            // context.
            Glide.with(getContext()).load(url).into(this);
        }
    }
}
