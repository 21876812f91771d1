package app.misavio.listener;

import com.elnoren.mobile.misavio.HomeworkInfo;

import app.common.callback.ActionCallback;

/**
 * Runs the homework's delete request (the fragment's loadHomeworkDetail) again once signed in.
 */
public class HomeworkDeleteCallback implements ActionCallback {
    public final HomeworkListFragment2 fragment;
    public final HomeworkInfo homework;

    public HomeworkDeleteCallback(HomeworkListFragment2 fragment, HomeworkInfo homework) {
        this.fragment = fragment;
        this.homework = homework;
    }

    @Override
    public void onAction() {
        HomeworkListFragment2.callLoadHomeworkDetail(fragment, homework);
    }
}
