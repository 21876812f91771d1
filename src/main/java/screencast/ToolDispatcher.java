package screencast;

/**
 * Holds the tool mode armed by a long press on the remote control: the next selection goes to
 * the armed listener; deselecting or dismissing the tools disarms it.
 */
public class ToolDispatcher {
    private static final ToolDispatcher INSTANCE = new ToolDispatcher();

    private ToolSelectionListener selectionListener;

    public static ToolDispatcher getInstance() {
        return INSTANCE;
    }

    public void setSelectionListener(ToolSelectionListener listener) {
        this.selectionListener = listener;
    }

    public void select(int tool) {
        ToolSelectionListener listener = selectionListener;
        selectionListener = null;
        if (listener != null) {
            listener.onSelected(tool);
        }
    }

    public void deselectAll() {
        selectionListener = null;
    }

    public void dismissAll() {
        selectionListener = null;
    }

    public interface ToolSelectionListener {
        void onSelected(int selected);
    }
}
