package app.misavio.listener;

import com.elnoren.mobile.misavio.HomeworkInfo;

import app.common.callback.ActionCallback;

/**
 * Runs the reminder's cancel request again once signed in.
 */
public class HomeworkStatusCallback implements ActionCallback {
    public final HomeworkListFragment2 fragment;
    public final HomeworkInfo homework;

    public HomeworkStatusCallback(HomeworkListFragment2 fragment, HomeworkInfo homework) {
        this.fragment = fragment;
        this.homework = homework;
    }

    @Override
    public void onAction() {
        HomeworkListFragment2.callDeleteHomework(fragment, homework);
    }
}
