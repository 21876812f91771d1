package com.elnoren.mobile.misavio.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.attachment.Attachment;

/**
 * A row of the teaching list: type 0 is a class, type 2 a mission.
 */
public class CourseItem {
    private final int type;
    private final Clazz clazz;
    private final Attachment mission;

    public CourseItem(int type, Clazz clazz, Attachment mission) {
        this.type = type;
        this.clazz = clazz;
        this.mission = mission;
    }

    public int getType() {
        return type;
    }

    public Clazz getClazz() {
        return clazz;
    }

    public Attachment getMission() {
        return mission;
    }
}
