package com.elnoren.misavio.common.model;

import java.util.List;

/** A group of a student's task list with its tasks. */
public class StudentMissionData {
    private final MissionGroup group;
    private final List<StudentMission> childList;

    public StudentMissionData(MissionGroup group, List<StudentMission> childList) {
        this.group = group;
        this.childList = childList;
    }

    public MissionGroup getGroup() {
        return group;
    }

    public List<StudentMission> getChildList() {
        return childList;
    }
}
