package app.misavio.mobile.coursescreen.projector;

/**
 * The projector's command port: the setting "projector.port", else the devices' own port.
 */
public final class ProjectorCommandType {
    public static final int PORT = Integer.getInteger("projector.port", 5568);

    private ProjectorCommandType() {
    }
}
