package com.elnoren.mobile.misavio;

/**
 * A row of a task list reply: the task, its name and the address of its page.
 */
public class MissionListData {
    public String id;
    public String name;
    public String url;
}
