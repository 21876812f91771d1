package com.selnevio.garvotor.entity;

/**
 * A voice segment of the recorder editor sent as a speech task: the item it belongs to and the
 * task's index on the server (RecorderTaskCallback).
 */
public class VoiceBean {
    private final String itemUuid;
    private int taskIndex;

    public VoiceBean(String itemUuid) {
        this.itemUuid = itemUuid;
    }

    public String getItemUuid() {
        return itemUuid;
    }

    public int getTaskIndex() {
        return taskIndex;
    }

    public void setTaskIndex(int taskIndex) {
        this.taskIndex = taskIndex;
    }
}
