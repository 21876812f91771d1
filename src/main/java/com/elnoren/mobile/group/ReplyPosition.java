package com.elnoren.mobile.group;

/**
 * Where a reply stands in its topic: its record number, the topic's reply count and the id of the
 * top-level reply it sits under (-1 when it is one).
 */
public class ReplyPosition {
    private int record;
    private int allCount;
    private long root_id;

    public int getRecord() {
        return record;
    }

    public int getAllCount() {
        return allCount;
    }

    public long getRoot_id() {
        return root_id;
    }
}
