package com.elnoren.mobile.notify.ui;

/**
 * The discussion topic editor: a notice in topic mode is edited like a notice.
 */
public class TopicDiscussionActivity extends CreateNoticeActivity2 {
    public static final String TITLE = "话题讨论";
}
