/*
 * A dialog button handler. It queues the holder's chapter in CourseChatActivity's static pending
 * list and then asks the hosting activity to update its chapters.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class ConfirmJoinClickListener implements DialogInterface.OnClickListener {

    public final CourseChapterPanel.ChapterHolder holder;

    public ConfirmJoinClickListener(CourseChapterPanel.ChapterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chapter is added before updateChapters runs, so the update sees it; the cast expects
        // the panel to live in a CourseChatActivity.
        CourseChatActivity.pendingChapters.add(CourseChapterPanel.getChapter(holder.panel));
        ((CourseChatActivity) holder.panel.getActivity()).updateChapters(false, -1);
    }
}
