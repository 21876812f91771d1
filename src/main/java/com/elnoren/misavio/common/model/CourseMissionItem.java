package com.elnoren.misavio.common.model;

import com.elnoren.mobile.misavio.MissionListData;

/**
 * A row of a class's task list; type 24721 is a task.
 */
public class CourseMissionItem {
    private final int type;
    private final MissionListData mission;

    public CourseMissionItem(int type, MissionListData mission) {
        this.type = type;
        this.mission = mission;
    }

    public int getType() {
        return type;
    }

    public MissionListData getMission() {
        return mission;
    }
}
