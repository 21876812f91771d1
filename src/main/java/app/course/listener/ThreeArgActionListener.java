/*
 * Keeps three strings fixed at construction and, when the action callback fires, passes them
 * unchanged and in the same order to the TopicController's performAction.
 */
package app.course.listener;

import app.common.callback.ActionCallback;

/**
 * 确认后执行操作
 */

public class ThreeArgActionListener implements ActionCallback {
    public final TopicController owner;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    public ThreeArgActionListener(TopicController owner, String firstArg, String secondArg, String thirdArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void onAction() {
        owner.performAction(firstArg, secondArg, thirdArg);
    }
}
