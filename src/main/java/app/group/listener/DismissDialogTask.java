package app.group.listener;

public class DismissDialogTask implements Runnable {
    public final DismissHost host;

    public DismissDialogTask(DismissHost dismissHost) {
        this.host = dismissHost;
    }

    @Override
    public void run() {
        // Reaches the dialog through the nested host, not through this task's own host.
        PopupMenuHost.getDialog(this.host.host).dismiss();
    }
}
