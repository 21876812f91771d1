/*
 * Opens a notice once its details have loaded in the background. A successful result carries a
 * NoticeInfo, and its source URL decides which screen opens. Without a URL, the in-app notice body
 * screen opens with the profile's sid and category name. With a URL, the web viewer loads that
 * URL. A failed result shows its error message as a toast.
 */
package app.push.notify;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import app.common.task.AsyncTaskBase;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.to.TMsg;

public final class NoticeOpenTask extends AsyncTaskBase {
    public final Context context;
    public final MessageProfile profile;

    public NoticeOpenTask(Context context, MessageProfile profile) {
        this.context = context;
        this.profile = profile;
    }

    @Override
    public void onPostExecute(Object object) {
        TMsg msg = (TMsg) object;
        if (msg.getResult() == 1) {
            NoticeInfo info = (NoticeInfo) msg.getMsg();
            if (info == null) {
                return;
            }
            if (StringUtils.isEmpty(info.getSourceUrl())) {
                Intent intent;
                intent = new Intent(context, NoticeBodyActivity.class);
                // The context field is a plain Context, and Android requires this flag to start an
                // activity from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Integer.parseInt throws NumberFormatException when sid is not a decimal integer,
                // for example "12a".
                intent.putExtra("noticeId", Integer.parseInt(profile.getSid()));
                intent.putExtra("noticetitle", profile.getCataname());
                context.startActivity(intent);
            } else {
                info.setIsread(1);
                Intent intent = new Intent(context, WebAppViewerActivity.class);
                WebViewerParams params = new WebViewerParams();
                params.setTitle("");
                params.setUseClientTool(1);
                params.setUrl(info.getSourceUrl());
                intent.putExtra("webViewerParams", params);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            ToastUtils.show(context, msg.getErrorMsg());
        }
    }

}
