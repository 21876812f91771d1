/*
 * Builds a horizontal row of square slots, each 64 dp. The row comes either from image file paths
 * followed by an add slot, or from an adapter whose views replace the current children in place.
 * Both paths share the child list, so setAdapter reuses whatever setImages left. The click
 * listeners are read when a tap happens, so they can be set before or after setImages.
 */
package com.elnoren.mobile.group.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.List;

/**
 * The composer's pictures in a row, then an "add" slot; a tap hands on the slot's position (the
 * add slot's is the picture count).
 */
public class TopicGridView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * Returning true consumes the long press; with no listener set, the slot returns false.
         */
        boolean onItemLongClick(View v, int position);
    }

    /** Gives the grid its slots, each view made (or reused) by the adapter. */
    public interface GridAdapter {
        int getCount();

        /**
         * view is the child already at that position, or null when the row has fewer children;
         * returning it unchanged keeps it in place.
         */
        View getView(View view, int position);
    }

    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    public TopicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setImages(List<String> images) {
        // Clears the old slots first, so repeated calls replace the row instead of adding to it.
        removeAllViews();
        // 64 dp in pixels, truncated: at density 2.0 this is 128, at 1.5 it is 96.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        // Runs one step past the last image, so n images give n + 1 slots and the add slot's
        // position is n; an empty list gives only the add slot.
        for (int i = 0; i <= images.size(); i++) {
            View slot;
            if (i < images.size()) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of the width and height, so a 4000 x 3000 photo becomes
                // 1000 x 750; a file that can't be decoded leaves the slot blank.
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(images.get(i), options));
                slot = image;
            } else {
                TextView add = new TextView(getContext());
                add.setGravity(Gravity.CENTER);
                add.setText(R.string.topic_add_image);
                slot = add;
            }
            // Copied into a local so each lambda captures its own index.
            int position = i;
            slot.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            });
            slot.setOnLongClickListener(v -> longClickListener != null && longClickListener.onItemLongClick(v, position));
            addView(slot, new LayoutParams(size, size));
        }
    }

    /** Lays out the adapter's slots, reusing the views already shown. */
    public void setAdapter(GridAdapter adapter) {
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View slot = adapter.getView(old, i);
            // A different view replaces the old one at the same index, keeping the order; a reused
            // view is left as it is.
            if (slot != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(slot, i, new LayoutParams(size, size));
            }
        }
        // Drops surplus children from the end: with 5 shown and a count of 3, indices 4 and then 3
        // are removed.
        while (getChildCount() > adapter.getCount()) {
            removeViewAt(getChildCount() - 1);
        }
    }
}
