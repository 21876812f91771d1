/*
 * Adapts a caller-owned list of resources to item_res_move rows with the checkbox and next arrow
 * hidden. Each row is titled with the app's name when the resource unwraps to an AppInfo, and with
 * its key otherwise. Taps go to a ResourceClickListener built with this adapter and the resource;
 * long presses are handed to the owning list's item long-click listener.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.resource.folder.listener.ResourceClickListener;
import app.resource.ui.ResourceUnwrapper;

/**
 * The rows of the resource selector: each resource's name; a tap goes to the listener.
 */
public class ResourceSelectorAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, so changes the owner makes appear after it calls notifyDataSetChanged.
     */
    private final List<Resource> resources;
    private OnResourceClickListener listener;

    public interface OnResourceClickListener {
        void onResourceClick(Resource resource);
    }

    public ResourceSelectorAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    public void setListener(OnResourceClickListener listener) {
        this.listener = listener;
    }

    public static OnResourceClickListener getListener(ResourceSelectorAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Resource getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_res_move, parent, false);
            // These are hidden only when a row is first inflated. Nothing here shows them again,
            // so recycled rows keep them hidden.
            convertView.findViewById(R.id.cb_selector).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_next).setVisibility(View.GONE);
        }
        Resource resource = resources.get(position);
        Object data = ResourceUnwrapper.unwrap(resource);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(data instanceof AppInfo ? ((AppInfo) data).getName() : resource.getKey());
        // Listeners are set on every bind, not only on inflate, so a recycled row acts on the
        // resource it now shows.
        convertView.setOnClickListener(new ResourceClickListener(this, resource));
        final ViewGroup listParent = parent;
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!(listParent instanceof AdapterView)) {
                    return false;
                }
                AdapterView<?> list = (AdapterView<?>) listParent;
                AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
                // The position is asked of the list rather than taken from getView's argument,
                // because the row may have been recycled since it was bound. A parent that is not
                // an AdapterView, a missing listener or an invalid position leaves the long press
                // unhandled.
                int pos = list.getPositionForView(v);
                if (l == null || pos == AdapterView.INVALID_POSITION) {
                    return false;
                }
                return l.onItemLongClick(list, v, pos, list.getItemIdAtPosition(pos));
            }
        });
        return convertView;
    }
}
