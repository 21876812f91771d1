/*
 * Handles taps in the resource folder fragment's list. Folder items open the subject activity with
 * the resource key and log an "openFolder" analytics event; every other resource goes to the
 * fragment's resource opener.
 */
package app.resource.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.ResSubjectActivity;
import com.elnoren.mobile.resource.Resource;
import com.umeng.analytics.MobclickAgent;

import app.common.util.StringUtils;
import app.widget.recycler.ItemClickListener;

public class FolderItemClickListener implements ItemClickListener {

    public final ResourceFolderFragment owner;

    public FolderItemClickListener(ResourceFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap that CommonUtils.isFastClick counts as a fast repeat returns before any lookup.
        if (CommonUtils.isFastClick()) {
            return;
        }
        Resource resource = (Resource) ResourceFolderFragment.getAdapter(owner).getItem(position);
        // A position with no item does nothing.
        if (resource == null) {
            return;
        }
        if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_RESOURCE_FOLDER)) {
            ResSubjectActivity.start(owner.getActivity(), "", resource.getKey());
            MobclickAgent.onEvent(owner.getContext(), "openFolder");
        } else {
            ResourceFolderFragment.getResourceOpener(owner).open(owner.getContext(), owner, resource);
        }
    }
}
