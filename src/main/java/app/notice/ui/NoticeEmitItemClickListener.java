/*
 * Routes a tap in the notice list fragment by the type of item at the tapped position. A
 * NoticeInfo is opened through NoticeOpener, a Folders item launches NoticeEmitListActivity with
 * the folder's name and id in a bundle, and any other item does nothing. Every path is bracketed
 * by matching instrumentation enter and exit calls.
 */
package app.notice.ui;

import app.notify.helper.NoticeOpener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.NoticeEmitListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeEmitItemClickListener implements AdapterView.OnItemClickListener {
    public final NoticeListFragment fragment;

    public NoticeEmitItemClickListener(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object object = parent.getItemAtPosition(position);
        if (object instanceof NoticeInfo){
            NoticeInfo noticeInfo = (NoticeInfo)object;
            if (noticeInfo.getSourceType() == 3) {
                // 来源类型为3的条目不在此处打开
                NBSActionInstrumentation.onItemClickExit();
                // The exit call is made before this early return so the enter made at the top is
                // still paired.
                return;
            }
            // 65299 is the request code passed on; NoticeOpener uses it only for screens it starts
            // for a result, and its web path ignores it.
            NoticeOpener.openNotice(noticeInfo, fragment.getActivity(),65299);
        }else if (object instanceof Folders){
            Folders folders = (Folders) object;
            Intent intent = new Intent(NoticeListFragment.getActivityForTitle(fragment), NoticeEmitListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("folderName", folders.getFolderName());
            bundle.putInt("folderId", folders.getId());
            intent.putExtras(bundle);
            NoticeListFragment.getActivityForReply(fragment).startActivity(intent);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
