/*
 * Task that yields a local copy of a slide image. It returns the cached file when one exists;
 * otherwise it downloads the URL through PptApi into a .tmp file and renames that file into the
 * cache slot. It returns null on a non-200 response or when a leftover temp file cannot be
 * deleted. I/O errors during the copy propagate out of run.
 */
package app.ppt;

import app.office.PptApi;
import app.protect.network.ApiClient;
import app.protect.util.ThrowingSupplier;

import android.content.Context;

import com.elnoren.webview.ppt.PptPage;

import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class PptFileDownloadTask implements ThrowingSupplier<File> {
    public final PptFileLoader loader;

    public final Context context;
    public final PptPage page;
    public final String url;

    public PptFileDownloadTask(PptFileLoader loader, Context context, PptPage page, String url) {
        this.loader = loader;
        this.context = context;
        this.page = page;
        this.url = url;
    }

    @Override
    public File run() throws Throwable {
        // 加载缓存
        File cacheFile = PptFileLoader.findCachedFile(loader, context, page);
        if (cacheFile != null) {
            return cacheFile;
        }

        // 加载网络资源
        File tmpFile = PptResourceHandler.getTempFile(context, page);
        Response<ResponseBody> response = ApiClient.getInstance()
                .baseUrl(PptApi.BASE_URL)
                .create(PptApi.class)
                .downloadFile(url)
                .execute();
        // The do/while(false) is a breakable block. Each break jumps to the final return, where
        // cacheFile is still null from the cache miss, so the task yields null.
        do {
            if (!response.isSuccessful() || response.code() != 200) {
                break;
            }

            // A leftover temp file must be removed first; if that fails, the download is
            // abandoned.
            if (tmpFile.exists()) {
                boolean deleted = tmpFile.delete();
                if (!deleted) {
                    break;
                }
            }

            InputStream inputStream = response.body().byteStream();
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(tmpFile);
                int readLen;
                // Copies in 512 KB chunks and flushes after each write.
                byte[] buffer = new byte[512 * 1024];
                while ((readLen = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, readLen);
                    fileOutputStream.flush();
                }
            } finally {
                // Close errors are ignored; after a completed copy every byte has already been
                // written and flushed.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    inputStream.close();
                } catch (Exception ignored) {

                }
            }

            // 获取缓存文件
            cacheFile = PptResourceHandler.getCacheFile(context, page);
            // Writing under the .tmp name and renaming only after the copy finishes means this
            // task gives the cache name only to a fully copied file. If the rename fails, the temp
            // file is deleted and the final check returns null.
            if (!cacheFile.exists()) {
                if (!tmpFile.renameTo(cacheFile)) {
                    tmpFile.delete();
                }
            }

        } while (false);

        // 返回文件
        return cacheFile != null && cacheFile.exists() ? cacheFile : null;
    }
}
