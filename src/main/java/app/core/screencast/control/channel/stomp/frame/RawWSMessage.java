/*
 * Holds a frame's command, headers and optional body in final fields. FrameCodec builds one when
 * decoding and reads one when encoding, and HeartbeatMonitor checks its command.
 */
package app.core.screencast.control.channel.stomp.frame;

import java.util.ArrayList;
import java.util.List;

/**
 * A STOMP frame: command, headers and text body.
 */
public class RawWSMessage {
    private final StompCommand command;
    private final List<StompHeader> headers;
    private final String text;

    public RawWSMessage(StompCommand command, List<StompHeader> headers) {
        this(command, headers, null);
    }

    public RawWSMessage(StompCommand command, List<StompHeader> headers, String text) {
        this.command = command;
        // A null header list becomes an empty one, so getHeaders never returns null and the header
        // loops never meet a null list.
        this.headers = headers != null ? headers : new ArrayList<StompHeader>();
        this.text = text;
    }

    public StompCommand getCommand() {
        return command;
    }

    public List<StompHeader> getHeaders() {
        return headers;
    }

    /**
     * The first header of that name, or null.
     */
    public StompHeader getHeader(String key) {
        // A linear scan with an exact, case-sensitive match; for a repeated header it returns the
        // earliest one.
        for (StompHeader header : headers) {
            if (header.getKey().equals(key)) {
                return header;
            }
        }
        return null;
    }

    /**
     * Null for a frame without a body, such as one made with the two-argument constructor.
     */
    public String getText() {
        return text;
    }
}
