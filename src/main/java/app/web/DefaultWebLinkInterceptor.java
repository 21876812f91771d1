/*
 * No-op WebLinkInterceptor: it resolves no link URL, returning null. It ignores link clicks and
 * answers false to both in-app open queries, whatever arguments are passed.
 */
package app.web;

import app.web.link.WebLinkInterceptor;

import android.content.Context;

import com.elnoren.webkit.Page;
import com.elnoren.webkit.WebLink;

public class DefaultWebLinkInterceptor implements WebLinkInterceptor {
    @Override
    public String resolveLinkUrl(Context context, WebLink webLink) {
        return null;
    }

    @Override
    public void onPageLinkClicked(Context context, Page page, String linkUrl) {
    }

    @Override
    public boolean shouldOpenInAppWithTitle(String linkTitle, String classId, String courseId) {
        return false;
    }

    @Override
    public boolean shouldOpenInApp(String url, String jsonStr) {
        return false;
    }
}
