/*
 * Click handler that forwards any tap on the view it is set on to the resource-topic list
 * fragment's onViewClicked, without checking which view fired.
 */
package app.group.listeners;

import android.view.View;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

public class ResourceTopicClickListener implements View.OnClickListener {
    public final ResourceTopicListFragment fragment;

    public ResourceTopicClickListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ResourceTopicListFragment.onViewClicked(fragment);
    }
}
