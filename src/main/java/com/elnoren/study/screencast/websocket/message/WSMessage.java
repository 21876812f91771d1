package com.elnoren.study.screencast.websocket.message;

/**
 * A message from the screen with the destination it came on.
 */
public class WSMessage {
    private final String destination;
    private final WSBody body;

    private WSMessage(String destination, WSBody body) {
        this.destination = destination;
        this.body = body;
    }

    public static WSMessage create(String destination, WSBody body) {
        return new WSMessage(destination, body);
    }

    public String getDestination() {
        return destination;
    }

    public WSBody getBody() {
        return body;
    }
}
