package com.elnoren.misavio.model;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * A folder of a class's materials as the server gives it: result 1 with its items (channelList).
 */
public class CourseResourceDataListResponse {
    public int result;
    public String errorMsg;
    public List<Resource> channelList;
}
