package com.elnoren.mobile.misavio;

/**
 * One choice of a mission library filter: its name, whether it is ticked, and what it filters by
 * (filterType 0 an activity type, 1 a course, 2 a time span).
 */
public class FilterItemBean {
    private String name;
    private boolean checked;
    private int filterType;
    private int activeType;
    private int timeType;
    private String courseId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getCourseId() {
        return courseId;
    }
}
