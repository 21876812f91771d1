package com.elnoren.mobile.group;

/**
 * What the user may do with a group: dismiss 1 when the user may dissolve it (its creator);
 * modifyTopicFolder and delTopicFolder 1 when the user may rename or delete its topic folders.
 */
public class GroupAuth {
    private int addMem;
    private int dismiss;
    private int modifyTopicFolder;
    private int delTopicFolder;

    public int getModifyTopicFolder() {
        return modifyTopicFolder;
    }

    public int getDelTopicFolder() {
        return delTopicFolder;
    }

    public int getDismiss() {
        return dismiss;
    }

    public int getAddMem() {
        return addMem;
    }
}
