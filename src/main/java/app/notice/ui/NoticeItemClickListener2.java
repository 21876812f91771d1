/*
 * Item click handler for NoticeListFragment2, whose rows hold either notices or folders. A notice
 * opens through NoticeOpener with the fragment's activity and request code 65299, except that
 * notices of source type 3 ignore taps. A folder opens NoticeEmitListActivity with the folder name
 * and id in the extras. Rows of any other type do nothing.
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
public class NoticeItemClickListener2 implements AdapterView.OnItemClickListener {
    public final NoticeListFragment2 owner;

    public NoticeItemClickListener2(NoticeListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(v, position, this);
        Object object = a.getItemAtPosition(position);
        if (object instanceof NoticeInfo) {
            NoticeInfo info = (NoticeInfo) object;
            // The shared exit hook at the end is skipped by this return, so it is called here
            // first.
            if (info.getSourceType() == 3) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            NoticeOpener.openNotice(info, owner.getActivity(), 65299);
        } else if (object instanceof Folders) {
            Folders folder = (Folders) object;
            Intent intent = new Intent(NoticeListFragment2.getHostContext(owner), NoticeEmitListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("folderName", folder.getFolderName());
            bundle.putInt("folderId", folder.getId());
            intent.putExtras(bundle);
            // Started with plain startActivity, so unlike opening a notice, no result comes back
            // for folders.
            NoticeListFragment2.getHostActivity(owner).startActivity(intent);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
