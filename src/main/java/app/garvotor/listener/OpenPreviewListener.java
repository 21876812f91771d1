/*
 * Opens a preview page for a row of the folder detail list. The tapped position selects a resource
 * from the activity's resource list. Its preview address, name and id travel as the url, title and
 * resId extras to the web page activity.
 */
package app.garvotor.listener;

import android.content.Intent;

import com.selnevio.garvotor.activity.FolderDetailActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.selnevio.garvotor.entity.NetResource;

import app.note.adapter.FolderAdapter;

/**
 * 点击打开预览
 *
 */
public class OpenPreviewListener implements FolderAdapter.FolderItemListener {
    public final FolderDetailActivity activity;

    public OpenPreviewListener(FolderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // position must be a valid index into the activity's resource list; the entry is used
        // without checking whether it is a folder.
        final NetResource resource = FolderDetailActivity.getResourceList(activity).get(position);
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", resource.getPreview());
        intent.putExtra("title", resource.getResourceName());
        intent.putExtra("resId", resource.getResId());
        activity.startActivity(intent);
    }
}
