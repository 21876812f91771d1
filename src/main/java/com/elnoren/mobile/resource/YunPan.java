package com.elnoren.mobile.resource;

/**
 * A cloud-disk file among a course's materials (the content of a resource of catalog 100000019
 * that is no folder): its name and address.
 */
public class YunPan {
    public String name;
    public String url;
}
