package com.elnoren.mobile.group;

/**
 * The topic of a dynamic (type 2): its id, uuid and writer.
 */
public class Topic4Newest {
    private final long id;
    private final String uuid;
    private final String createrId;

    public Topic4Newest(DynamicDataInfo info) {
        id = Long.parseLong(info.getId());
        uuid = info.getUuid();
        createrId = info.getCreateId();
    }

    public long getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCreaterId() {
        return createrId;
    }
}
