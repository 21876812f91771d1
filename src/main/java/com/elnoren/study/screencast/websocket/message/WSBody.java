package com.elnoren.study.screencast.websocket.message;

/**
 * The JSON body of a message from the screen: a command and its content.
 */
public class WSBody {
    private String cmd;
    private String content;

    public String getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }
}
