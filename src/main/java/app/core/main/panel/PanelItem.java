package app.core.main.panel;

/**
 * An item of a panel host's panel, by its name.
 */
public class PanelItem {
    private String name;

    public String getName() {
        return name;
    }
}
