/*
 * Item click handler in NoticeBrowseActivity that opens the tapped notice for editing. A notice
 * with isRtf 1 goes to CreateNoticeEditorActivity and any other notice to CreateNoticeActivity2;
 * both get edit mode and the notice as a parcelable. The screen is started with request code
 * 65299, so NoticeBrowseActivity receives the result.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.note.NoteArgs;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeEditItemClickListener implements AdapterView.OnItemClickListener {
    public final NoticeBrowseActivity owner;

    public NoticeEditItemClickListener(NoticeBrowseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // In mode 1 taps are ignored; this early return must call the exit hook itself to keep
        // enter and exit paired.
        if (NoticeBrowseActivity.getMode(owner) == 1) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        NoticeInfo noticeInfo = (NoticeInfo) adapterView.getItemAtPosition(position);
        // A position with no notice opens nothing but still passes through the exit hook below.
        if (noticeInfo != null) {
            Intent intent = new Intent(NoticeBrowseActivity.getContext(owner), CreateNoticeActivity2.class);
            // The intent for CreateNoticeActivity2 is built first and replaced only here, e.g.
            // isRtf 0 keeps CreateNoticeActivity2.
            if (noticeInfo.getIsRtf() == 1) {
                intent = new Intent(NoticeBrowseActivity.getContext(owner), CreateNoticeEditorActivity.class);
            }
            Bundle args = new Bundle();
            args.putInt(NoteArgs.KEY_MODE, NoteArgs.MODE_EDIT);
            args.putParcelable("noticeInfo", noticeInfo);
            intent.putExtras(args);
            owner.startActivityForResult(intent, 65299);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
