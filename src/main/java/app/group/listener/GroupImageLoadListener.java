/*
 * Image loader callback for GroupTopicFragment that refreshes the fragment's whole list adapter
 * once an image has loaded, so rows can redraw with it; start, failure and cancel events do
 * nothing.
 */
package app.group.listener;

import app.base.image.loader.ImageLoadCallback;

import android.graphics.Bitmap;
import android.view.View;

import app.group.listeners.GroupTopicFragment;
import com.fanzhou.image.loader.LoadingException;

public class GroupImageLoadListener implements ImageLoadCallback {
    public final GroupTopicFragment fragment;

    public GroupImageLoadListener(GroupTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted(String imageUri, View view) {
    }

    @Override
    public void onFailed(String imageUri, View view, LoadingException e) {
    }

    @Override
    public void onComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completed load with a null bitmap leaves the list untouched.
        if (loadedImage != null) {
            GroupTopicFragment.getAdapter(this.fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled(String imageUri, View view) {
    }
}
