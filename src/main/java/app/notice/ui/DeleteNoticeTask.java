/*
 * Deletes a notice in the background for the notice list fragment and reports the result.
 * onPreExecute shows the loading view. onPostExecute reads a TMsg and uses its result to update
 * the list, the other listeners and the cache, then shows a toast. Success and failure texts fall
 * back to defaults picked by the notice's source type, with separate texts for 1000, 4000 and all
 * other types.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.notify.NoticeInfo;
import com.fanzhou.to.TMsg;

import org.greenrobot.eventbus.EventBus;

import notice.model.NoticeItem;

public class DeleteNoticeTask extends AsyncTaskBase {

    public final NoticeListFragment2 host;
    public final NoticeInfo notice;

    public DeleteNoticeTask(NoticeListFragment2 fragment, NoticeInfo notice) {
        this.host = fragment;
        this.notice = notice;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        // A null result skips the list update and the toast, but the loading mask below is still
        // hidden.
        TMsg tMsg = (TMsg) o;
        if (tMsg != null) {
            String message = "";
            if (tMsg.getResult() == 1) {
                message = (String) tMsg.getMsg();
                // An empty server message is replaced by a type-specific default. For example,
                // source type 4000 gets the approval text.
                if (StringUtils.isEmpty(message)) {
                    if (notice.getSourceType() == 1000) {
                        message = "删除信件成功";
                    } else if (notice.getSourceType() == 4000) {
                        message = "删除审批成功";
                    } else {
                        message = "删除通知成功";
                    }

                }
                // The list is changed only while the fragment's list view exists. The broadcast,
                // event and cache deletion below run in either case.
                if (NoticeListFragment2.getNoticeListView(host) != null) {
                    NoticeListFragment2.getNoticeList(host).remove(notice);
                    NoticeListFragment2.getNoticeAdapter(host).notifyDataSetChanged();
                }
                // The broadcast action is the application id joined to "updateUnreadMsg". The
                // NoticeItem event carries the deleted notice with the value 1.
                NoticeListFragment2.getHostActivity(host).sendBroadcast(new Intent(StudyBuildConfig.APPLICATION_ID + "updateUnreadMsg"));
                EventBus.getDefault().post(new NoticeItem(notice, 1));
                // The cache key is the numeric id turned into a string.
                NoticeListFragment2.getNoticeCache(host).delete("" + notice.getId());
            } else {
                message = tMsg.getErrorMsg();
                if (StringUtils.isEmpty(message)) {
                    if (notice.getSourceType() == 1000) {
                        message = "删除信件失败";
                    } else if (notice.getSourceType() == 4000) {
                        message = "删除审批失败";
                    } else {
                        message = "删除通知失败";
                    }

                }
            }

            ToastUtils.show(NoticeListFragment2.getContext(host), message);
        }
        NoticeListFragment2.getLoadingMask(host).setVisibility(View.GONE);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        NoticeListFragment2.getLoadingView(host).setVisibility(View.VISIBLE);
    }
}
