/*
 * Opens a tapped homework entry after a chain of checks run in order. Folders open their contents,
 * and entries without a task URL are ignored. Client-only exams, tasks not yet open and entries
 * with no finish standard each show a toast. The remaining entries open either in the web viewer
 * or through the fragment's exam start.
 */
package app.misavio.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.DateUtils;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import app.base.util.ToastUtils;

public class HomeworkItemClickListener implements AdapterView.OnItemClickListener {

    public final HomeworkListFragment2 owner;

    public HomeworkItemClickListener(HomeworkListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeworkInfo item = (HomeworkInfo) parent.getItemAtPosition(position);
        // Folders are handled before the URL check, so a folder opens even without a task URL.
        if (item.isFolder()) {
            HomeworkListFragment2.loadHomework(owner, item);
            return;
        }
        // An empty or null task URL ends the tap without any feedback.
        if (TextUtils.isEmpty(item.getDotaskurl())) {
            return;
        }
        if (item.getClientExam() == 1) {
            ToastUtils.show(owner.getActivity(), "该试卷只允许在电脑客户端考试");
            return;
        }
        long curTime = System.currentTimeMillis();
        // The open time is compared in milliseconds with the current clock: with an open time of
        // 1000 and a current time of 999 the task counts as not open, and the toast shows the
        // formatted open time.
        boolean isTaskOpened = curTime >= item.getTaskopentime();
        if (!isTaskOpened) {
            ToastUtils.show(
                    owner.getActivity(),
                    "该考试未开始，\n将于" + DateUtils.getDateTimeStr(item.getTaskopentime()) + "开放");
        } else if (item.getFinishstandard() == null) {
            ToastUtils.show(owner.getActivity(), "试卷找不到啦， \n休息一下再来吧");
        } else {
            // A finish standard of "0" opens the task URL in WebAppViewerActivity with the title
            // and client tool option 2; any other non-null value goes to startHomeworkExam.
            if ("0".equals(item.getFinishstandard())) {
                Intent intent =  new Intent(owner.getActivity(), WebAppViewerActivity.class);
                WebViewerParams params = new WebViewerParams();
                params.setTitle(item.getTitle());
                params.setUseClientTool(2);
                params.setUrl(item.getDotaskurl());
                intent.putExtra("webViewerParams", params);
                // The task id is recorded as opened before the viewer starts, and the result comes
                // back to the hosting activity under REQUEST_CODE, not to the fragment.
                HomeworkListFragment2.recordTaskOpened(item.getId() + "");
                owner.getActivity().startActivityForResult(intent, HomeworkListFragment2.REQUEST_CODE);
            } else {
                HomeworkListFragment2.startHomeworkExam(owner, item);
            }
        }
    }
}
