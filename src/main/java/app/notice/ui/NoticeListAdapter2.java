/*
 * Renders each NoticeInfo in a NoticeBaseItem, reusing the recycled view when one is given. A null
 * list yields zero rows and null items.
 */
package app.notice.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.NoticeBaseItem;

import java.util.List;

public class NoticeListAdapter2 extends BaseAdapter {

    public List<NoticeInfo> notices;
    public Context context;

    public NoticeListAdapter2(List<NoticeInfo> data, Context context) {

        this.notices = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return (notices == null) ? 0 : notices.size();
    }

    @Override
    public Object getItem(int position) {
        return (notices == null) ? null : notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return buildItemView(position, convertView);
    }

    public View buildItemView(int position, View convertView) {

        // The cast relies on recycled views coming from this adapter, which returns only
        // NoticeBaseItem views.
        NoticeBaseItem item = (convertView == null) ? new NoticeBaseItem(context) : (NoticeBaseItem) convertView;
        NoticeInfo info = (NoticeInfo) getItem(position);
        // A null item leaves a recycled view showing whatever notice it last held.
        if (info != null) {
            item.setData(info);
        }
        return item;
    }
}
