package app.lib.widget.divider;

/** Told when the divider popup's button adds a section boundary. */
public interface DividerActionListener {
    void onAddDivider();
}
