/*
 * Responds to a row click in a resource folder list by opening the subject list editor. Rows with
 * no resource at the clicked position are ignored.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

import app.recycler.swipe.ItemClickListener2;

public class ResourceItemClickHandler implements ItemClickListener2 {

    public final ResourceFolderFragment owner;

    public ResourceItemClickHandler(ResourceFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        Resource resource = (Resource) ResourceFolderFragment.getAdapter(owner).getItem(position);
        if (resource == null) {
            return;
        }
        // The resource found is used only as a null check; the editor opens the same way for any
        // row.
        ResourceFolderFragment.callOpenSubjectListEditor(owner);
    }
}
