package com.elnoren.mobile.misavio;

/**
 * A row of a task list reply: the task, its name and the address of its page; in a teacher's
 * grouped list, a task group with its missions.
 */
public class MissionListData {
    public String id;
    public String name;
    public String url;
    private com.elnoren.misavio.common.model.MissionGroup missionGroup;
    private java.util.List<com.elnoren.mobile.attachment.Attachment> missionList;

    public com.elnoren.misavio.common.model.MissionGroup getMissionGroup() {
        return missionGroup;
    }

    public java.util.List<com.elnoren.mobile.attachment.Attachment> getMissionList() {
        return missionList;
    }
}
