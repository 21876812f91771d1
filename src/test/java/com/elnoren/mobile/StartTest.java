/*
 * Checks application start-up and the splash screen. Start-up must set up the protection manager
 * and the web-link interceptor before any screen. The splash goes to MainTabActivity when there is
 * no promotion or an empty one, and to DoodleActivity once a promotion has been fetched and cached
 * in preferences. Each splash test advances time by the splash delay before reading the next
 * started intent, and the promotion data is round-tripped through a Parcel.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import a.f.n.base.ProtectionManager;
import app.protect.util.PreferenceHelper;
import app.splash.PromotionManager;
import app.web.DefaultWebLinkInterceptor;
import app.web.link.WebLinkRegistry;
import com.elnoren.mobile.activity.DoodleActivity;
import com.elnoren.mobile.activity.DoodleData;
import com.elnoren.mobile.activity.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

/** Start-up, the splash (to the main screen here, to the promotion pages in the fetch test), the promotion fetch. */
public class StartTest extends AppTestBase {

    /**
     * A non-empty promotion body, seeded into the cache so the empty-body test can show that a
     * fetch overwrites it.
     */
    private static final String PROMOTION = "{\"result\":1,\"data\":{\"ad\":[{\"imgs\":[\"https://learn.example/a.png\"],\"url\":\"https://learn.example/c\"}]}}";

    @Test
    public void applicationSetsUpProtectionAndWebLinksBeforeScreens() throws Exception {
        ProtectionManager manager = ProtectionManager.getInstance();
        assertEquals(RuntimeEnvironment.getApplication(), manager.getApplication());
        assertTrue(manager.getPrimaryStorageDir().getPath().endsWith(ElnorenApplication.PRIMARY_DIR));
        assertTrue(manager.getSecondaryStorageDir().getPath().endsWith(ElnorenApplication.SECONDARY_DIR));
        assertTrue(WebLinkRegistry.getInstance().getInterceptor() instanceof DefaultWebLinkInterceptor);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Time is moved on by SPLASH_DELAY_MS before the next started screen is read.
        idle(SplashActivity.SPLASH_DELAY_MS);
        assertNotNull(open(nextStarted(splash)));
    }

    @Test
    public void splashGoesToMainScreenWithoutPromotion() {
        // With appConfig removed from the server state there is no promotion, so the splash goes
        // to MainTabActivity and finishes itself.
        StandInServer.state().remove("appConfig");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(SplashActivity.SPLASH_DELAY_MS);
        assertEquals(MainTabActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashFetchesAndCachesPromotionForNextStart() throws Exception {
        // The first splash only triggers the fetch; after the preference under PROMOTION_DATA_KEY
        // appears, a second splash reads that cache and opens DoodleActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(waitFor(() -> PreferenceHelper.getString(RuntimeEnvironment.getApplication(), PromotionManager.PROMOTION_DATA_KEY, null) != null));
        String cached = PreferenceHelper.getString(RuntimeEnvironment.getApplication(), PromotionManager.PROMOTION_DATA_KEY, null);
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(SplashActivity.SPLASH_DELAY_MS);
        Intent doodle = nextStarted(next);
        assertEquals(DoodleActivity.class.getName(), doodle.getComponent().getClassName());
        // The promotion reaches the pages through a Parcel, as between processes.
        Parcel parcel = Parcel.obtain();
        doodle.getParcelableExtra(DoodleActivity.EXTRA_DATA).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DoodleData back = DoodleData.CREATOR.createFromParcel(parcel);
        // The second image URL of the first ad is compared, so the order of the imgs list must
        // survive the Parcel.
        assertEquals("https://learn.example/ads/welcome-2.png", back.getAd().get(0).getImgs().get(1));
        assertEquals("https://learn.example/courses/welcome", back.getAd().get(0).getUrl());
    }

    @Test
    public void emptyPromotionBodyIsCachedButLeadsToMainScreen() throws Exception {
        StandInServer.state().remove("appConfig");
        // The cache is pre-filled with a non-empty promotion, then a fetch runs against a server
        // without appConfig; the stored value turning into an empty string shows the empty body
        // overwrote it.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), PromotionManager.PROMOTION_DATA_KEY, PROMOTION);
        PromotionManager.fetchPromotion(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> "".equals(PreferenceHelper.getString(RuntimeEnvironment.getApplication(), PromotionManager.PROMOTION_DATA_KEY, null))));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(SplashActivity.SPLASH_DELAY_MS);
        assertEquals(MainTabActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
