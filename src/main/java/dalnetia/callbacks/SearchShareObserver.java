/*
 * Watches a folder share request started from the search screen, ignoring loading and error
 * states. A successful response with a true result attaches its FolderShare to each selected
 * folder, but only when the stub source is 1. The selected files are then shown as the search
 * result. A response with a false result shows its message as a toast.
 */
package dalnetia.callbacks;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.bean.CloudFolderShareResponse;
import com.elnoren.mobile.clouddisk.bean.FolderShare;
import com.elnoren.mobile.clouddisk.ui.CloudSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchShareObserver implements Observer<Resource2<CloudFolderShareResponse>> {

    public final CloudSearchActivity activity;

    public SearchShareObserver(CloudSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudFolderShareResponse> resource) {
        if (resource.isLoading()) {
            // Do nothing
        } else if (resource.isSuccess()){
            if (null != resource.data && resource.data.getResult()) {
                FolderShare folderShare = resource.data.getData();
                if(CloudSearchActivity.getStubSource(activity) == 1) {
                    // Plain files in the selection keep their share info; only entries whose
                    // isIsfile is false get the new FolderShare.
                    List<DalneTiaFile1> files = CloudSearchActivity.getSelector(activity).getSelected();
                    for (DalneTiaFile1 file : files) {
                        if (!file.isIsfile()) {
                            file.setShareInfo(folderShare);
                        }
                    }
                    CloudSearchActivity.setSearchResult(activity, (ArrayList<DalneTiaFile1>) files);
                }
            } else if (null != resource.data) {
                ToastUtils.show(activity, resource.data.getMsg(), true);
            }
        } else if (resource.isError()){
            // Do nothing
        }
    }
}
