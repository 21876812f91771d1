/*
 * Watches the state of a request answered with a CloudCreateFolderResponse in the edit screen. It
 * shows the loading view while the request runs and hides it on success or error. On success the
 * response and the name given at construction go to updateFileName.
 */
package dalnetia.callbacks;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.clouddisk.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.clouddisk.ui.CloudEditActivity;

public class EditFolderObserver implements Observer<Resource2<CloudCreateFolderResponse>> {

    public final CloudEditActivity activity;
    public final String name;

    public EditFolderObserver(CloudEditActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudCreateFolderResponse> resource) {
        if (resource.isLoading()) {
            CloudEditActivity.getLoading(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()){
            CloudEditActivity.getLoading(activity).setVisibility(View.GONE);
            // resource.data is passed on without a null check, so updateFileName receives it even
            // when it is null.
            CloudEditActivity.updateFileName(activity, resource.data, name);
        } else if (resource.isError()){
            CloudEditActivity.getLoading(activity).setVisibility(View.GONE);
        }
    }
}
