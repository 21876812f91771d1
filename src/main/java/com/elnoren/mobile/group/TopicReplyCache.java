package com.elnoren.mobile.group;

/**
 * A reply not yet sent to a topic: its text and its pictures (a JSON array of paths or URLs).
 */
public class TopicReplyCache {
    private String topicId;
    private String content;
    private String images;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
