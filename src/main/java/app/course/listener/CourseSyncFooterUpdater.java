/*
 * Fills in a course management footer's sync section from a CourseSync when run as a Task. Status
 * 1 checks the box, shows an HTML tip that carries the invite code, and colours the code inside
 * the title. Any other status shows the plain title and hides the tip.
 */
package app.course.listener;

import app.protect.task.Task;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.CourseSync;

public class CourseSyncFooterUpdater implements Task {
    public final CourseManageFooter footer;
    public final CourseSync sync;

    public CourseSyncFooterUpdater(CourseManageFooter footer, CourseSync sync) {
        this.footer = footer;
        this.sync = sync;
    }

    @Override
    public void run() throws Throwable {
        if (sync.getStatus() == 1) {
            CourseManageFooter.getSyncCheckBox(footer).setChecked(true); // checked
            CourseManageFooter.getSyncTipView(footer).setVisibility(View.VISIBLE);
            String tipHtml = footer.getResources().getString(R.string.course_sync_tip1) +
                    "<font color='#0099ff' size='13'>" +
                    sync.getInviteCode() +
                    "</font>" +
                    "<br>教室观看：在教室电脑浏览器输入<font color='#0099ff' size='13'> x.classroom.example</font>，输入邀请码：" +
                    "<font color='#0099ff' size='13'>" +
                    sync.getInviteCode() +
                    "</font>";
            CourseManageFooter.getSyncTipView(footer).setText(Html.fromHtml(tipHtml));
            String courseSyncStr = footer.getResources().getString(R.string.course_sync) + "：" + sync.getInviteCode();
            SpannableStringBuilder builder = new SpannableStringBuilder(courseSyncStr);
            String inviteCode = sync.getInviteCode();
            // The span covers the first match of the invite code in the title. If the resource
            // text were "Sync" and the code "AB12", the title is "Sync：AB12", giving indexStart 5
            // and indexEnd 9, because the full-width colon is one char.
            int indexStart = courseSyncStr.indexOf(inviteCode);
            int indexEnd = indexStart + inviteCode.length();
            // This is the tip's #0099ff blue with full alpha.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CourseManageFooter.getSyncTitleView(footer).setText(builder);
        } else {
            CourseManageFooter.getSyncTitleView(footer).setText(footer.getResources().getString(R.string.course_sync));
            CourseManageFooter.getSyncTipView(footer).setVisibility(View.GONE);
        }
        // The listener is attached after setChecked, so the check made above is not reported to
        // the SyncSwitchChangeListener created here.
        CourseManageFooter.getSyncCheckBox(footer).setOnCheckedChangeListener(new SyncSwitchChangeListener(this));
    }
}
