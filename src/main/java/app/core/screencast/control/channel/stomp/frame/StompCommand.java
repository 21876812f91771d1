package app.core.screencast.control.channel.stomp.frame;

/**
 * STOMP frame commands; HEARTBEAT stands for the empty frame that only keeps the link alive.
 */
public enum StompCommand {
    CONNECT("CONNECT"),
    CONNECTED("CONNECTED"),
    SEND("SEND"),
    SUBSCRIBE("SUBSCRIBE"),
    UNSUBSCRIBE("UNSUBSCRIBE"),
    MESSAGE("MESSAGE"),
    ERROR("ERROR"),
    DISCONNECT("DISCONNECT"),
    HEARTBEAT("");

    private final String name;

    StompCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static StompCommand of(String name) {
        for (StompCommand command : values()) {
            if (command.name.equals(name)) {
                return command;
            }
        }
        return HEARTBEAT;
    }
}
