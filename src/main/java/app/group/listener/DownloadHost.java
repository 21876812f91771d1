package app.group.listener;

/**
 * A download of the picture viewer: where the file goes and which viewer shows it.
 */
public class DownloadHost {
    public final ImagePreviewController controller;
    public final String filePath;

    public DownloadHost(ImagePreviewController controller, String filePath) {
        this.controller = controller;
        this.filePath = filePath;
    }
}
