/*
 * Toggles entries in the batch folder and notice list. A tapped Folders item goes to
 * NoticeFolderBatchFragment.toggleFolder, a NoticeInfo goes to toggleNotice, and null or any other
 * item type changes nothing.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeItemClickListener implements AdapterView.OnItemClickListener {

    public final NoticeFolderBatchFragment owner;

    public NoticeItemClickListener(NoticeFolderBatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every path must pair onItemClickEnter with onItemClickExit, so the null early return
        // also calls exit before leaving.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object o = parent.getItemAtPosition(position);
        if (o == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        if (o instanceof Folders) {
            Folders f = (Folders) o;
            NoticeFolderBatchFragment.toggleFolder(owner, f);
        } else if (o instanceof NoticeInfo) {
            NoticeInfo n = (NoticeInfo) o;
            NoticeFolderBatchFragment.toggleNotice(owner, n);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
