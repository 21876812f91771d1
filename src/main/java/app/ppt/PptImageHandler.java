/*
 * Recognises image-proxy URLs and serves them. A string is parsed to a Uri, then to a
 * java.net.URL, then into a PptPage built from its query; matching requests go to the
 * PptResourceHandler singleton. Parsing failures are printed and turned into null or false, so
 * callers get no exception.
 */
package app.ppt;

import app.core.lib.task.AsyncExecutor;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.elnoren.webview.ppt.PptPage;

import java.net.URL;
import java.util.Objects;

/**
 * 图片代理处理
 * /p/imagehandler.ashx
 */
public class PptImageHandler {
    public static final String IMAGE_HANDLER_PATH = "/p/imagehandler.ashx";

    public static final String PARAM_Z = "z";
    public static final String PARAM_USID = "usid";
    public static final String PARAM_RID = "Rid";

    public static boolean isImageHandlerUrl(String urlString) {
        Uri uri = null;
        if (urlString != null) {
            try {
                uri = Uri.parse(urlString);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return isImageHandlerUri(uri);
    }

    public static URL parseUri(Uri uri){
        if (uri == null) {
            return null;
        }
        try {
            return new URL(uri.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isImageHandlerUri(Uri uri) {
        URL url = parseUri(uri);
        if(url == null){
            return false;
        }
        return Objects.equals(url.getPath(), IMAGE_HANDLER_PATH)
                && parsePptPage(url) != null;
    }

    public static PptPage parsePptPage(URL url) {
        return AsyncExecutor.execute(null, new PptPageParser(url));
    }


    //获取当前页面源
    public static WebResourceResponse handleUrl(Context context, String url) {
        Uri uri = null;
        if (url != null) {
            try {
                uri = Uri.parse(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return handleUri(context, uri);
    }


    public static WebResourceResponse handleUri(Context context, Uri uri) {
        // 无效
        if (context == null) {
            return null;
        }

        // A Uri that is not a valid java.net.URL stops here with null.
        URL url = parseUri(uri);
        if(url == null){
            return null;
        }

        // 解析PPT
        PptPage page = parsePptPage(url);
        if(page == null){
            return null;
        }

        // Passes the application context and the rebuilt URL string, which the handler downloads
        // if the image is not cached.
        return PptResourceHandler.getInstance().handleRequest(context.getApplicationContext(), page, url.toString());
    }
}
