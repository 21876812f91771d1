/*
 * Watches the state of a delete request for one file in the edit screen. The loading view is shown
 * while the request runs and hidden once it succeeds or fails. Only a success whose response
 * reports a true result ends editing for that file through destroyEdit.
 */
package dalnetia.callbacks;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudEditActivity;

public class EditDeleteObserver implements Observer<Resource2<CloudBaseResponse>> {

    public final CloudEditActivity activity;
    public final DalneTiaFile1 file;
    public EditDeleteObserver(CloudEditActivity activity, DalneTiaFile1 file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> response) {
        if (response.isLoading()){
            CloudEditActivity.getLoading(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()){
            CloudEditActivity.getLoading(activity).setVisibility(View.GONE);
            // A successful call with no body, or with a false result, just hides the loading view
            // and leaves editing open.
            if (null != response.data && response.data.getResult()) {
                CloudEditActivity.destroyEdit(activity, file);
            }
        } else if (response.isError()){
            CloudEditActivity.getLoading(activity).setVisibility(View.GONE);
        }
    }
}
