/*
 * After the background read-count request, updates NoticeDetailFragment with the server's read
 * count and hides its loading view.
 */
package app.notice.ui;

import android.view.View;

import app.common.task.AsyncTaskBase;
import app.base.util.ImageLoader;

import com.elnoren.mobile.notify.bean.NoticeReadResult;
import com.fanzhou.to.TData;

public class NoticeReadTask extends AsyncTaskBase {

    public final NoticeDetailFragment fragment;

    public NoticeReadTask(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object o) {
        // Returns early if the activity is gone, which leaves the loading view as it is.
        if (ImageLoader.isDestroyed(fragment.getActivity())) return;
        TData<NoticeReadResult> result = (TData<NoticeReadResult>) o;
        if (result.getResult() == 1) {
            NoticeReadResult data = result.getData();
            // A count of zero or less does not change the shown figure.
            if (data != null && data.getCount_read() > 0) {
                fragment.updateReadCount(data.getCount_read());
            }
        }
        // Hidden whatever the result code was.
        fragment.loadingView.setVisibility(View.GONE);
    }
}
