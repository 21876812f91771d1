package com.elnoren.mobile.group;

/**
 * A reply to a topic or a notice.
 */
public class TopicReply {
}
