/*
 * Tests on WebTestBase covering web links, the WebPageActivity page and the app market list. One
 * test has WebLinkRegistry's opener start WebAppViewerActivity and round-trips Page and WebLink
 * through a Parcel. Another drives WebPageActivity's WebPageFragment by calling the shadow
 * WebView's chrome and view clients directly. The market tests host AppMarketFragment in
 * FragmentHostActivity and read channels from the StandInServer state.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import a.f.n.base.ActivityLauncher;
import app.market.AppMarketFragment;
import app.web.DefaultWebLinkInterceptor;
import app.web.link.WebLinkRegistry;
import app.web.WebPageFragment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.webkit.Page;
import com.elnoren.webkit.WebLink;
import com.google.gson.JsonArray;
import com.selnevio.garvotor.activity.WebPageActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

/** The web-link registry, the simple web page, the app market list. */
public class WebPagesTest extends WebTestBase {

    @Test
    public void registryOpensLinksAndParcelsCarryThem() {
        MainTabActivity main = mainScreen();
        assertTrue(WebLinkRegistry.getInstance().getInterceptor() instanceof DefaultWebLinkInterceptor);
        // The opener passes the url inside the parcelable extra webViewerParams, not as a plain
        // string extra.
        WebLinkRegistry.getInstance().getLinkOpener().open(main, new WebLink().setUrl("https://learn.example/a"));
        Intent opened = nextStarted(main);
        assertEquals(WebAppViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://learn.example/a", opened.<WebViewerParams>getParcelableExtra("webViewerParams").getUrl());

        Page page = new Page();
        page.setUrl("https://learn.example/p");
        Parcel parcel = Parcel.obtain();
        // Values must be read back in the order they were written. setDataPosition(0) rewinds
        // first, and each readParcelable needs a class loader that can see the type.
        parcel.writeParcelable(page, 0);
        parcel.writeParcelable(new WebLink().setUrl("https://learn.example/l"), 0);
        parcel.setDataPosition(0);
        assertEquals("https://learn.example/p", parcel.<Page>readParcelable(Page.class.getClassLoader()).getUrl());
        assertEquals("https://learn.example/l", parcel.<WebLink>readParcelable(WebLink.class.getClassLoader()).getUrl());
        parcel.recycle();
    }

    @Test
    public void webPageLoadsInjectsUserAndOpensLinksInNewPages() {
        signIn();
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class,
                new Intent().putExtra("url", "https://learn.example/news/1")).setup().get();
        WebPageFragment page = (WebPageFragment) activity.getSupportFragmentManager().getFragments().get(0);
        WebView web = page.getWebView();
        // The learn.example host is replaced by the server.url system property, and the path
        // /news/1 is kept.
        assertEquals(System.getProperty("server.url") + "/news/1", shadowOf(web).getLastLoadedUrl());
        // Progress 40 shows the bar. Progress 100 hides it and runs prepareUserInfo, and page
        // finish then runs judgeUserInfo.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, page.getProgressBar().getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.getProgressBar().getVisibility());
        assertEquals("javascript:prepareUserInfo();", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://learn.example/news/1");
        assertEquals("javascript:judgeUserInfo();", shadowOf(web).getLastLoadedUrl());

        // The jsbridge NotificationReady url is handled in the app, which returns true and answers
        // with setDevice.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://NotificationReady"));
        assertEquals("javascript:jsBridge.setDevice('android')", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:ann@learn.example");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://learn.example/news/2");
        Intent next = nextStarted(activity);
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://learn.example/news/2", next.getStringExtra("url"));
        // The two links start exactly one activity, the one for the https link; the queue is empty
        // afterwards.
        assertEquals(null, nextStarted(activity));

        // A JavaScript alert is shown as a toast with its message.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "https://learn.example/news/1", "Done", null);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());

        // The keyboard comes: the page is laid out again in the room left.
        View frame = activity.findViewById(R.id.note_web_content);
        // Measuring and laying out first clears any pending layout, so the later isLayoutRequested
        // check can only come from the insets.
        frame.measure(0, 0);
        frame.layout(0, 0, 1080, 1600);
        assertTrue(!frame.isLayoutRequested());
        // Keyboard insets of 700 px at the bottom must make the content frame request a new
        // layout.
        activity.findViewById(android.R.id.content).dispatchApplyWindowInsets(new android.view.WindowInsets.Builder()
                .setInsets(android.view.WindowInsets.Type.ime(), android.graphics.Insets.of(0, 0, 0, 700))
                .setVisible(android.view.WindowInsets.Type.ime(), true).build());
        assertTrue(frame.isLayoutRequested());
    }

    private static WebPageFragmentHost market(MainTabActivity main, String url) {
        // The fragment's arguments come from newInstance and reach it through an ActivityLauncher
        // intent for FragmentHostActivity.
        Bundle args = AppMarketFragment.newInstance(url, "Apps").getArguments();
        return new WebPageFragmentHost(Robolectric.buildActivity(a.f.n.base.FragmentHostActivity.class,
                ActivityLauncher.intentFor(main, AppMarketFragment.class, args)).setup().get());
    }

    static class WebPageFragmentHost {
        /**
         * Holds the host activity and its lvContent list so that tests can wait on and click the
         * list.
         */
        final a.f.n.base.FragmentHostActivity activity;
        final ListView list;

        WebPageFragmentHost(a.f.n.base.FragmentHostActivity activity) {
            this.activity = activity;
            this.list = activity.findViewById(R.id.lvContent);
        }
    }

    @Test
    public void marketListsChannelsAndPicksOpenThem() throws Exception {
        MainTabActivity main = mainScreen();
        WebPageFragmentHost host = market(main, "https://learn.example/apis/market/channels");
        // The server state provides two channels; clicking the first opens the web viewer at its
        // timetable url.
        assertTrue(waitFor(() -> host.list.getCount() == 2));
        host.list.performItemClick(null, 0, 0);
        Intent opened = nextStarted(host.activity);
        assertEquals("https://learn.example/apps/timetable", opened.<WebViewerParams>getParcelableExtra("webViewerParams").getUrl());

        // An empty url leaves the wait bar hidden and the list empty.
        WebPageFragmentHost none = market(main, "");
        assertEquals(View.GONE, none.activity.findViewById(R.id.pbContentWait).getVisibility());
        assertEquals(0, none.list.getCount());

        // An empty channel array ends loading with the hidden bar and the network error toast
        // instead of list rows.
        StandInServer.state().add("marketChannels", new JsonArray());
        WebPageFragmentHost empty = market(main, "https://learn.example/apis/market/channels");
        assertTrue(waitFor(() -> empty.activity.findViewById(R.id.pbContentWait).getVisibility() == View.GONE
                && ShadowToast.getTextOfLatestToast() != null));
        assertEquals("网络出错了，请稍后重试吧", ShadowToast.getTextOfLatestToast());
    }
}
