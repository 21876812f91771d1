/*
 * When an async load completes, tells the notice detail screen's list adapter that its data
 * changed so the rows are redrawn.
 */
package app.notice.ui;

import app.client.mobile.resource.loader.AsyncLoader2;

public class GroupAdapterLoadListener implements AsyncLoader2.LoadCallback {

    public final NoticeDetailActivity owner;

    public GroupAdapterLoadListener(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete() {
        NoticeDetailActivity.getListAdapter(owner).notifyDataSetChanged();
    }
}
