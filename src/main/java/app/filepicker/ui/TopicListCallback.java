/*
 * Task result handler that stores a topic list on the resource uploader. It returns early if the
 * activity is destroyed. Only a non-null reply with result 1 and a non-null list replaces the
 * topics; every other case leaves them unchanged.
 */
package app.filepicker.ui;

import app.common.task.AsyncTaskBase;
import app.base.util.ImageLoader;

import com.fanzhou.to.TDataList;

public class TopicListCallback extends AsyncTaskBase {
    public final ResourceUploader fragment;

    public TopicListCallback(ResourceUploader fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isDestroyed(fragment.getActivity())) {
            return;
        }

        if (result != null) {
            TDataList tData = (TDataList) result;
            if (tData.getResult() == 1) {
                if (tData.getData().getList() != null) {
                    ResourceUploader.setTopics(fragment, tData.getData().getList());
                }
            }
        }
    }
}
