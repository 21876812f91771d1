/*
 * Handles the two actions of the chapter overflow popup for the chapter detail screen. Both read
 * the current course from the activity's view model chapter state and do nothing when it is null.
 * The notice action packs course details and the chapter's attachments into an intent for the
 * notice editor. The share action hands the course and the current knowledge to the web view
 * launcher.
 */
package app.chapter.detail.listener;

import app.course.ui.WebViewLauncher;
import app.chapter.ChapterMorePopup;
import app.chapter.detail.remote.ChapterDetailState;
import app.note.NoteArgs;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;

public class ChapterActionListener implements ChapterMorePopup.OnActionListener {

    public final ChapterDetailActivity activity;

    public ChapterActionListener(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openCreateNotice() {
        final Intent intent = new Intent(activity, CreateNoticeActivity2.class);
        Course2 course = ChapterDetailActivity.getViewModel(activity).getChapterState().getCourse();
        if (course != null) {
            // The course fields sit in a nested Bundle under the "args" extra, while the
            // attachments and the source tag are top-level intent extras, so the receiving screen
            // must read both levels.
            final Bundle args = new Bundle();
            args.putSerializable("clazzList", course.getOldClazzList());
            args.putString("courseid", course.id);
            args.putString("courseName", course.name);
            args.putInt("mFrom", 1);
            ArrayList<Attachment> attachment = (ArrayList<Attachment>) ChapterDetailActivity.getViewModel(activity).getChapterState().buildAttachments();
            // When no attachment list is built, the extra is left out entirely.
            if (attachment != null) {
                intent.putExtra("attachmentList", attachment);
            }
            intent.putExtra("args", args);
            intent.putExtra(NoteArgs.KEY_SOURCE, NoteArgs.SOURCE_CHAPTER);
            activity.startActivity(intent);
        }
    }

    @Override
    public void openShare() {
        ChapterDetailState chapterState = ChapterDetailActivity.getViewModel(activity).getChapterState();
        Course2 course = chapterState.getCourse();
        if (course != null) {
            WebViewLauncher.getInstance().launch(activity, course, chapterState.getKnowledge());
        }
    }
}
