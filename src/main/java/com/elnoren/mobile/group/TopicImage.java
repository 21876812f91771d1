package com.elnoren.mobile.group;

import java.io.Serializable;

/**
 * An image of a topic: its place in the topic and the file it is read from.
 */
public class TopicImage implements Serializable {
    private int position;
    private String localPath;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
