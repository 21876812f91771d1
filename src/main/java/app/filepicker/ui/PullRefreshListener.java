package app.filepicker.ui;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * Pull-to-refresh handler that calls ResourceUploader.refresh on its host.
 */
public class PullRefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final ResourceUploader host;

    public PullRefreshListener(ResourceUploader host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        ResourceUploader.refresh(host);
    }
}
