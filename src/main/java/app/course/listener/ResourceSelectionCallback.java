/*
 * Keeps the batch-edit adapter's checkboxes and the activity's selected-resource collection in
 * step: the adapter asks whether a resource is selected and reports each check change, which adds
 * the resource to the collection or removes it.
 */
package app.course.listener;

import com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherResourceEditAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceSelectionCallback implements TeacherResourceEditAdapter.SelectionListener {
    public final TeacherBatchEditDataActivity activity;

    public ResourceSelectionCallback(TeacherBatchEditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean containsResource(Resource resource) {
        return TeacherBatchEditDataActivity.getSelectedResources(activity).contains(resource);
    }

    @Override
    public void setResourceSelected(boolean isChecked, Resource resource) {
        // The same collection backs containsResource, so a row's checked state follows the last
        // call made here.
        if (isChecked) {
            TeacherBatchEditDataActivity.getSelectedResources(activity).add(resource);
        } else {
            TeacherBatchEditDataActivity.getSelectedResources(activity).remove(resource);
        }
        // This runs for both checking and unchecking.
        TeacherBatchEditDataActivity.notifySelectionChanged(activity);
    }
}
