package com.elnoren.mobile.chat;

/**
 * A red packet that a page reports as opened.
 */
public class PacketReceiveInfo {
    private String packetId;
    private String createId;
    private String receiveId;
    private String receiveName;

    public String getPacketId() {
        return packetId;
    }

    public String getCreateId() {
        return createId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }
}
