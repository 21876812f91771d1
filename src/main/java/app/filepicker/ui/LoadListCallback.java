package app.filepicker.ui;

import app.common.task.AsyncTaskBase;
import app.base.util.ImageLoader;

import com.fanzhou.to.TDataList;

/**
 * When the background load finishes, the list is handed to DynamicPopupHelper.setItems only if the
 * activity is still alive, the result is non-null with result code 1, and both the data and its
 * list are non-null. In every other case the helper keeps its current items.
 */
public class LoadListCallback extends AsyncTaskBase {
    public final DynamicPopupHelper helper;

    public LoadListCallback(DynamicPopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isDestroyed(helper.getActivity())) {
            return;
        }
        if (result != null) {
            // The cast assumes the task always produces a TDataList.
            TDataList tDataList = (TDataList) result;
            if (tDataList.getResult() == 1 && tDataList.getData() != null && tDataList.getData().getList() != null) {
                DynamicPopupHelper.setItems(helper, tDataList.getData().getList());
            }
        }
    }
}
