/*
 * Hooks for link handling: resolving a WebLink to a URL, reacting to a clicked link, and deciding
 * whether URLs or titled links open in the app.
 */
package app.web.link;

import android.content.Context;

import com.elnoren.webkit.Page;
import com.elnoren.webkit.WebLink;

public interface WebLinkInterceptor {
    String resolveLinkUrl(Context context, WebLink webLink);
    void onPageLinkClicked(Context context, Page page, String linkUrl);
    boolean shouldOpenInAppWithTitle(String linkTitle, String classId, String courseId);
    boolean shouldOpenInApp(String url, String jsonStr);
}
