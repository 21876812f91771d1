package app.mobile.tools;

/**
 * One tool of the editor's tool grid. Its type is the string resource of its name, which is also
 * what the editor is told when the tool is tapped.
 */
public class ToolItem {
    private final int type;
    private final int icon;

    public ToolItem(int type, int icon) {
        this.type = type;
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }
}
