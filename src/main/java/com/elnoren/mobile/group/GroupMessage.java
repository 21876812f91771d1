package com.elnoren.mobile.group;

/**
 * A message to a group's creator: who sent it (personId, the person's puid, and name) and what.
 */
public class GroupMessage {
    private String personId;
    private String name;
    private String content;

    public String getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
