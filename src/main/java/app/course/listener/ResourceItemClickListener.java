/*
 * Item click handler for a ResourceLoader's list. Folder rows open as folders, two cataid values
 * open as a resource or a YunPan entry, and all other rows go to the loader's resource handler.
 */
package app.course.listener;

import app.common.util.StringUtils;
import app.resource.ui.FolderHelper;
import app.widget.recycler.ItemClickListener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;

public class ResourceItemClickListener implements ItemClickListener {
    @Override
    public void onItemClick(View view, int position) {
        Resource resource = ResourceLoader.getResourceList(owner).get(position);
        // The view type is checked first, so a folder row opens as a folder whatever its cataid.
        if (ResourceLoader.getAdapter(owner).getItemViewType(position) == CourseResourceDataAdapter.ViewType.TYPE_FOLDER.ordinal()) {
            // The folder is opened by course id, the folder's cfid as a string, and its name, both
            // taken from FolderHelper.getFolderInfo.
            ResourceLoader.openFolder(owner, ResourceLoader.getCourseId(owner), String.valueOf(FolderHelper.getFolderInfo(resource).getCfid()), FolderHelper.getFolderInfo(resource).getFolderName());
        } else if (StringUtils.isEqual(resource.getCataid(), "100000001")) {
            ResourceLoader.openResource(owner, resource);
        } else if (StringUtils.isEqual(resource.getCataid(), "100000019")) {
            Object contents = resource.getContents();
            // If the contents are not a YunPan, this cataid opens nothing.
            if (contents instanceof YunPan) {
                ResourceLoader.openYunPan(owner, resource, (YunPan) contents);
            }
        } else {
            ResourceLoader.getResourceHandler(owner).open(owner.getContext(), owner, resource);
        }
    }

    public final ResourceLoader owner;

    public ResourceItemClickListener(ResourceLoader resourceLoader) {
        this.owner = resourceLoader;
    }
}
