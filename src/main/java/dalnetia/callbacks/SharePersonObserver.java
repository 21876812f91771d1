/*
 * Watches a request about one share person in the person list screen. On success a non-null
 * response goes to updateSelectState together with that person. The loading view is hidden on both
 * success and error.
 */
package dalnetia.callbacks;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.clouddisk.bean.SharePerson;
import com.elnoren.mobile.clouddisk.ui.CloudSharePersonListActivity;

public class SharePersonObserver implements Observer<Resource2<CloudBaseResponse>> {

    public final CloudSharePersonListActivity activity;
    public final SharePerson person;

    public SharePersonObserver(CloudSharePersonListActivity activity, SharePerson person) {
        this.activity = activity;
        this.person = person;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> response) {
        if (response.isLoading()){
            // While loading, the indicator shows only when the share target is 1. Any other target
            // keeps it hidden, so those requests run without a visible loading view.
            if (CloudSharePersonListActivity.getShareTarget(activity) == 1) {
                CloudSharePersonListActivity.getLoading(activity).setVisibility(View.VISIBLE);
            } else {
                CloudSharePersonListActivity.getLoading(activity).setVisibility(View.GONE);
            }
        } else if (response.isSuccess()){
            CloudSharePersonListActivity.getLoading(activity).setVisibility(View.GONE);
            // A success without a body hides the loading view and changes no selection state.
            if (null != response.data) {
                CloudSharePersonListActivity.updateSelectState(activity, response.data, person);
            }
        } else if (response.isError()){
            CloudSharePersonListActivity.getLoading(activity).setVisibility(View.GONE);
        }
    }
}
