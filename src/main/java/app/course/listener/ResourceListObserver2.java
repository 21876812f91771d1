/*
 * Observer for a resource list request that ignores loading updates. Once the request has
 * finished, a successful CourseResourceDataListResponse goes to TopicController.showResources.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.misavio.model.CourseResourceDataListResponse;

public class ResourceListObserver2 implements Observer<Resource2<CourseResourceDataListResponse>> {
    public ResourceListObserver2(TopicController dataRepos) {
        owner = dataRepos;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseResourceDataListResponse> listResource) {
        if (!listResource.isLoading()) {
            if (listResource.isSuccess()) {
                TopicController.showResources(owner, listResource.data);
            } else {
                // Any finished state that is not success lets the Resource2 show its own error.
                listResource.showError();
            }
        }
    }

    public final TopicController owner;
}
