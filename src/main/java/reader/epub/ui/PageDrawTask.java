/*
 * A background task that renders one EPUB page through the native document into a new ARGB_8888
 * bitmap sized from the session's PageConfig, then swaps that bitmap into the page. The input
 * array holds the ReaderSession at index 0 and the EpubPage at index 1. Every outcome returns a
 * success or error Resource2 carrying the page. On release the task unregisters itself from the
 * PageRenderer that created it.
 */
package reader.epub.ui;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.nativeapi.EpubDocument;
import com.elnoren.reader.epub.nativeapi.PageInfo;

public class PageDrawTask extends ReaderTask<Object[], EpubPage> {

    public final PageRenderer renderer;

    public PageDrawTask(PageRenderer renderer) {
        this.renderer = renderer;
    }

    @NonNull
    @Override
    public Resource2<EpubPage> doInBackground(Object[] objects) {
        ReaderSession session = (ReaderSession) objects[0];
        EpubPage page = (EpubPage) objects[1];
        PageConfig pageConfig = session.getPageConfig();
        Bitmap bitmap = null;
        try {
            int error;
            PageInfo info = new PageInfo();
            bitmap = Bitmap.createBitmap(pageConfig.getWidth(),
                pageConfig.getHeight(), Bitmap.Config.ARGB_8888);
            long start = System.currentTimeMillis();
            // A page in state -1 skips native drawing and counts as success, receiving a blank
            // bitmap and an empty PageInfo.
            if (page.getState() != -1) {
                error = EpubDocument.get().nativeDrawPage(
                    page.getChapter().getIndex(), page.getPageIndex(), bitmap, info);
            } else {
                error = 0;
            }
            // A native return of 0 means success, and any other code is embedded in the error
            // message.
            if (error == 0) {
                Log.i(PageRenderer.TAG, "draw page time : " +
                    (System.currentTimeMillis() - start));
                // The bookmark from drawing is stamped with this page's chapter index and page
                // index.
                if (info.bookmark != null) {
                    info.bookmark.chapterIndex = page.getChapter().getIndex();
                    info.bookmark.pageNumber = page.getPageIndex();
                }
                page.setPageInfo(info);
                // swap in the freshly drawn bitmap and recycle the previous one
                Bitmap temp = page.getBitmap();

                page.setBitmap(bitmap);
                if (temp != null && !temp.isRecycled()) {
                    temp.recycle();
                }

                return Resource2.success(page);
            } else {
                // On a draw error the new bitmap is recycled, and the page keeps its previous
                // bitmap.
                bitmap.recycle();
                return Resource2.error(String.format(
                    "页面绘制错误(error=%d)", error), page);
            }
        } catch (Throwable ex) {
            // Any Throwable, including an OutOfMemoryError from createBitmap, becomes an error
            // result. The new bitmap is recycled if it was already created.
            ex.printStackTrace();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return Resource2.error(ex.getMessage(), page);
        }
    }

    @Override
    public void onProgress(Object[] objects) {
        // Publishes a loading result for the page held at index 1 of the input array.
        publish(Resource2.loading((EpubPage) objects[1]));
    }

    @Override
    public void release() {
        renderer.unregister(this);
    }

}
