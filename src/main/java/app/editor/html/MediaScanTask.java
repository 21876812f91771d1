/*
 * Publishes a saved file to the device media library. It stores the file through MediaSaver and
 * broadcasts a media-scan request for the file's URI. It does nothing if the file is null or
 * absent.
 */
package app.editor.html;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.mobile.util.MediaSaver;

public class MediaScanTask implements Runnable{

    public final File file;
    public final RichEditorFragment editor;

    public MediaScanTask(RichEditorFragment editor, File file) {
        this.editor = editor;
        this.file = file;
    }

    @Override
    public void run() {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            new MediaSaver().save(RichEditorFragment.accessAppContext(editor), file.getName(), file.getAbsolutePath());
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(file));
            RichEditorFragment.accessHostContext(editor).sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
