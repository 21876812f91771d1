package com.elnoren.mobile.intelligentclassroom;

import com.elnoren.mobile.chat.bean.AttShareTeacherScreenData;

/**
 * The classroom's screen-show status: status 1 while the teacher takes students' screens, with
 * the share that a student's show uses.
 */
public class ScreenInfo {
    private int status;
    private String title;
    private AttShareTeacherScreenData share;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public AttShareTeacherScreenData getShare() {
        return share;
    }
}
