/*
 * One-shot layout hook that fits the resource-topic title: once line counts are known, it sets 16
 * sp for titles of two or more lines and 18 sp for one line, then unregisters itself.
 */
package app.group.listeners;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

public class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResourceTopicListFragment fragment;

    public TitleLayoutListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (ResourceTopicListFragment.getTitleView(fragment).getLineCount() >= 2) {
            ResourceTopicListFragment.getTitleView(fragment).setTextSize(16);
        } else {
            ResourceTopicListFragment.getTitleView(fragment).setTextSize(18);
        }
        // Removing itself stops repeated resizing, since a text size change causes another layout
        // pass.
        ResourceTopicListFragment.getTitleView(fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
