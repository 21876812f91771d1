/*
 * Routes each of the seven StudentMoreHeader actions, notice, material, note, discussion, group
 * chat, wrong questions and statistics, to the NoticeLoadTask method of the matching name. It
 * keeps no state beyond the owner and adds no checks of its own.
 */
package app.course.listener;

import com.elnoren.misavio.aphone.ui.course.StudentMoreHeader;

/**
 * 学生端更多页头部点击
 */

public class StudentMoreHeaderListener implements StudentMoreHeader.OnActionListener {
    public final NoticeLoadTask owner;

    public StudentMoreHeaderListener(NoticeLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onNoticeClick() {
        NoticeLoadTask.openNotice(owner);
    }

    @Override
    public void onMaterialClick() {
        NoticeLoadTask.openMaterial(owner);
    }

    @Override
    public void onNoteClick() {
        NoticeLoadTask.openNote(owner);
    }

    @Override
    public void onDiscussClick() {
        NoticeLoadTask.openDiscuss(owner);
    }

    @Override
    public void onGroupChatClick() {
        NoticeLoadTask.openGroupChat(owner);
    }

    @Override
    public void onWrongQuestionClick() {
        NoticeLoadTask.openWrongQuestions(owner);
    }

    @Override
    public void onStatisticsClick() {
        NoticeLoadTask.openStatistics(owner);
    }
}
