package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

/**
 * "已收藏": the notice is kept already; a tap says so.
 */
public class UncollectClickListener implements View.OnClickListener {
    public final NoticeDetailActivity owner;
    public final Resource resource;

    public UncollectClickListener(NoticeDetailActivity owner, Resource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        app.base.util.ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), "已收藏");
    }
}
