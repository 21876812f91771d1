/*
 * Observes course resource list loads for a ResourceLoader. Loading states are ignored, success
 * hands the data to showData, and failure asks the resource itself to show its error.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.model.CourseResourceDataListResponse;

public class ResourceListObserver3 implements Observer<reader.epub.ui.Resource2<CourseResourceDataListResponse>> {
    public final ResourceLoader owner;

    public ResourceListObserver3(ResourceLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable reader.epub.ui.Resource2<CourseResourceDataListResponse> listResource) {
        // Intermediate loading emissions are skipped, so only a finished load reaches the owner.
        if (!listResource.isLoading()) {
            if (listResource.isSuccess()) {
                ResourceLoader.showData(owner, listResource.data);
            } else {
                listResource.showError();
            }
        }
    }
}
