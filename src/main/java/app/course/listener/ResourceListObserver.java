/*
 * Only a success state acts, passing its data, null included, to TopicController.showResourceList
 * for the owning controller; loading, error and any other state leave the screen as it is.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.model.CourseResourceDataListResponse;

import reader.epub.ui.Resource2;

public class ResourceListObserver implements Observer<Resource2<CourseResourceDataListResponse>> {
    public final TopicController owner;

    public ResourceListObserver(TopicController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseResourceDataListResponse> resource) {
        if (resource.isLoading()) {

        } else if (resource.isSuccess()) {
            TopicController.showResourceList(owner, resource.data);
        } else if (resource.isError()) {

        }
    }
}
