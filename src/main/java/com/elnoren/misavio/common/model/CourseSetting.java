package com.elnoren.misavio.common.model;

import java.util.List;

/**
 * A course's display settings, as the course server sends them: a list of which the first entry
 * counts.
 */
public class CourseSetting {
    private List<Setting> data;

    public List<Setting> getData() {
        return data;
    }

    public static class Setting {
        /** 1 hides the course's cover on the course home. */
        private int hiddencoursecover;

        public int getHiddencoursecover() {
            return hiddencoursecover;
        }
    }
}
