package com.elnoren.mobile.group.bean;

/**
 * A mark shown before a topic's title; type 1 names the folder the topic lies in.
 */
public class PrefixItem {
    private int prefixType;
    private PrefixFolder prefixFolder;

    public int getPrefixType() {
        return prefixType;
    }

    public PrefixFolder getPrefixFolder() {
        return prefixFolder;
    }

    public static class PrefixFolder {
        public String circleId;
        public long folderId;
        public String folderName;
    }
}
