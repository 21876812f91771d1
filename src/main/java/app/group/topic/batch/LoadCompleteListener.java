/*
 * Loader callback that, once loading completes, tells the batch-edit activity's adapter that its
 * whole data set changed, so every visible row rebinds.
 */
package app.group.topic.batch;

import app.client.mobile.resource.loader.AsyncLoader2;

import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;

public class LoadCompleteListener implements AsyncLoader2.LoadCallback {
    public final BatchEditTopicFolderActivity activity;

    public LoadCompleteListener(BatchEditTopicFolderActivity activity) {this.activity = activity;}

    @Override
    public void onLoadComplete() {
        BatchEditTopicFolderActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
