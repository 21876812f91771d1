/*
 * Starts page-drawing tasks: each renderPage call creates a PageDrawTask, registers it with this
 * registry and returns the LiveData the task publishes through; the task removes itself on
 * release.
 */
package reader.epub.ui;

import android.arch.lifecycle.LiveData;
import android.graphics.Bitmap;
import android.os.Environment;

import com.elnoren.reader.epub.EpubPage;

import java.io.File;
import java.io.FileOutputStream;

public class PageRenderer extends TaskRegistry {

    /**
     * Log tag shared by the draw task and the activity observers.
     */
    public static final String TAG = "EPUB_READER";

    public LiveData<Resource2<EpubPage>> renderPage(ReaderSession session, EpubPage page) {
        ReaderTask task = new PageDrawTask(this);
        // The task is registered before execute, so it is tracked before it can finish and
        // unregister itself.
        register(task);
        return task.execute(new Object[]{session, page});
    }

    @SuppressWarnings("unused")
    private void saveBitmap(EpubPage page) {
        try {
            Bitmap bitmap = page.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                File dir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + "demo_reader");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, page.getChapter().getIndex() +
                    "_" + page.getPageIndex() + "_" + System.currentTimeMillis() + ".png");
                FileOutputStream output = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, output);
                output.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
