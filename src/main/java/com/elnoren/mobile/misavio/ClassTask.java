package com.elnoren.mobile.misavio;

/**
 * A task of a class as the study service gives it (read whole by Gson); an in-class activity:
 * its id, name, status (1 running, 0 not started, else ended), page, start time and the task group
 * (planId) it is filed under.
 */
public class ClassTask {
    private long id;
    private String name;
    private int status;
    private String url;
    private String starttime;
    private long planId;

    public long getPlanId() {
        return planId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getStarttime() {
        return starttime;
    }
}
