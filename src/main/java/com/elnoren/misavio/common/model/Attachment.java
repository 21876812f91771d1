package com.elnoren.misavio.common.model;

/**
 * A file of a chapter kept on the cloud disk (its video): the disk's object id.
 */
public class Attachment implements java.io.Serializable {
    public String objectid;
    public String name;
}
