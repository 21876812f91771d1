/*
 * Recolours the notice detail list when the adapter reports a background change, using
 * color_fffafafa for gray requests and white otherwise.
 */
package app.notice.ui;

import android.content.res.Resources;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.ShowNoticeAdapter;

public class ListBackgroundListener implements ShowNoticeAdapter.BackgroundListener{
    public final NoticeDetailActivity host;

    public ListBackgroundListener(NoticeDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onBackgroundChanged(boolean grayBackground) {
        // Does nothing while the list view is not yet available, so an early callback has no
        // effect.
        if (NoticeDetailActivity.getListView(host) != null) {
            ListView listView = NoticeDetailActivity.getListView(host);
            Resources resources = host.getResources();
            // The single-argument Resources.getColor reads the colour without a theme; only the
            // list's own background changes.
            listView.setBackgroundColor(grayBackground ? resources.getColor(
                    R.color.color_fffafafa) : resources.getColor(R.color.white));
        }
    }
}
