/*
 * Forwards a tap on a comment's status to the adapter's status listener, passing the bound bean.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;

public class CommentStatusClick implements View.OnClickListener {
    public final CommentAdapter host;
    public final CommentValudateBean bean;

    public CommentStatusClick(CommentAdapter host, CommentValudateBean bean) {
        this.host = host;
        this.bean = bean;
    }

    public void onClick(View v) {
        // Status values 0, -1 and -2 produce no callback, and neither does a missing listener; any
        // other value, such as 1, reaches onStatusClick.
        if (bean.getStatus() != 0 && bean.getStatus() != -1 && bean.getStatus() != -2 &&
                CommentAdapter.getStatusListener(host) != null) {
            CommentAdapter.getStatusListener(host).onStatusClick(bean);
        }
    }
}
