/*
 * AsyncLoader2 callback that redraws the notice detail list adapter each time a load completes, so
 * newly loaded content appears.
 */
package app.notice.ui;

import app.client.mobile.resource.loader.AsyncLoader2;

public class LoadCompleteListener implements AsyncLoader2.LoadCallback{
    public final NoticeDetailActivity host;

    public LoadCompleteListener(NoticeDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onLoadComplete() {
        NoticeDetailActivity.getListAdapter(host).notifyDataSetChanged();
    }
}
