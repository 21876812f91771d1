/*
 * Drives the home web app's native bridge by posting named client calls with JSON bodies into a
 * WebView, as a page script would, and checks what each call leaves behind: toasts, EventBus
 * events, packet status and sent chat messages, entries on StandInServer, started activities,
 * dialogs, and the URL loaded back into the WebView. Each test signs in, opens the main screen and
 * works on the home tab's web view. The location tests also open the timetable viewer from the
 * home page and check that a fix is loaded only into the WebView that asked, never into the home
 * page, whose asks were refused or cancelled. The shake tests register an accelerometer with the
 * shadow sensor manager, turn reporting on through the page, then push a sensor event.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import a.f.n.base.FragmentHostActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import app.packet.dao.PacketDao;
import app.recent.RecentUseManager;
import app.home.search.callbacks.HomeTabFragment;
import com.elnoren.mobile.webapp.ForceOprationMsgEvent;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

import java.util.ArrayList;
import java.util.List;

/** The home web app calls each native client by name, with JSON, as its page would. */
public class JsBridgeTest extends WebTestBase {
    /**
     * Holds the ForceOprationMsgEvent objects posted on the default EventBus while this test
     * object is registered; it is registered only around the CLIENT_DISMISS_MESSAGE call, so
     * events.get(0) is the one that call posted.
     */
    private final List<ForceOprationMsgEvent> events = new ArrayList<>();

    /**
     * EventBus finds subscriber methods through this annotation; register(this) fails on a class
     * with none.
     */
    @Subscribe
    public void onEvent(ForceOprationMsgEvent event) {
        events.add(event);
    }

    /**
     * The home tab's web app fragment owns the WebView that the home page's calls are posted from
     * and its answers are loaded into.
     */
    private WebView homeWeb(MainTabActivity main) {
        return HomeTabFragment.getWebAppFragment(homeTab(main)).getWebView();
    }

    @Test
    public void messagesPacketsAndLogsRun() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        WebView web = homeWeb(main);
        // An empty body shows no toast; the assertNull holds only because nothing earlier in this
        // test showed one.
        postFromPage(web, "CLIENT_DISPLAY_MESSAGE", "");
        assertNull(ShadowToast.getTextOfLatestToast());
        postFromPage(web, "CLIENT_DISPLAY_MESSAGE", "{\"message\":\"Saved\"}");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // Registered just for the dismiss call and unregistered before the assert, so the events
        // of other calls are not collected.
        EventBus.getDefault().register(this);
        postFromPage(web, "CLIENT_DISMISS_MESSAGE", "{}");
        EventBus.getDefault().unregister(this);
        assertEquals(2, events.get(0).getType());

        // Opening packet p1 marks it with status 1 in the packet store and sends a
        // redPacketReceive command message to room9; the asserts expect GroupChat as the chat type
        // even though the body carries isSingleChat 1.
        postFromPage(web, "CLIENT_OPEN_PACKET", "{\"chatid\":\"room9\",\"isSingleChat\":1,\"packetId\":\"p1\",\"createId\":\"2002\",\"receiveId\":\"1001\"}");
        assertEquals(1, PacketDao.of(main).getStatus("p1"));
        // The newest entry in the chat manager's sent list is the message this call sent.
        EMMessage sent = EMClient.getInstance().chatManager().sent.get(EMClient.getInstance().chatManager().sent.size() - 1);
        assertEquals("room9", sent.getTo());
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("redPacketReceive", ((com.hyphenate.chat.EMCmdMessageBody) sent.getBody()).action());

        // The usage log reaches the server in the background, so the test polls until the datalog
        // array holds one entry, then reads the label from its "s" field.
        postFromPage(web, "CLIENT_OPEN_ABOUTUSER_USAGELOG", "{\"puid\":1001,\"sex\":1}");
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonArray("datalog").size() == 1));
        assertEquals("我的动态", StandInServer.state().getAsJsonArray("datalog").get(0).getAsJsonObject().get("s").getAsString());

        // A sync with an empty body ends with RecentUseManager's list non-null and holding an
        // entry named Timetable; the list fills in the background, hence the wait.
        postFromPage(web, "CLIENT_SYNC_RECENT_USE", "");
        assertTrue(waitFor(() -> RecentUseManager.getInstance().getRecent(main) != null));
        assertTrue(RecentUseManager.getInstance().getRecent(main).contains("Timetable"));
    }

    @Test
    public void openingClientsStartTheirScreens() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        WebView web = homeWeb(main);
        // The remind call starts WebAppViewerActivity, and the page's title travels in the
        // WebViewerParams under the "webViewerParams" extra.
        postFromPage(web, "CLIENT_OPEN_REMIND", "{\"url\":\"https://learn.example/remind/5\",\"title\":\"Exam\"}");
        Intent remind = nextStarted(main);
        assertEquals(WebAppViewerActivity.class.getName(), remind.getComponent().getClassName());
        assertEquals("Exam", remind.<WebViewerParams>getParcelableExtra("webViewerParams").getTitle());

        // The resource call opens the url from the JSON's content object, here the timetable's.
        postFromPage(web, "CLIENT_OPEN_RES", TIMETABLE);
        Intent res = nextStarted(main);
        assertEquals("https://learn.example/apps/timetable", res.<WebViewerParams>getParcelableExtra("webViewerParams").getUrl());

        // Topics open in FragmentHostActivity with a title in its args bundle; with sex 0 the test
        // expects 她的话题.
        postFromPage(web, "CLIENT_OPEN_ABOUTUSER_TOPICS", "{\"puid\":2002,\"realname\":\"Alice\",\"sex\":0}");
        Intent topics = nextStarted(main);
        assertEquals(FragmentHostActivity.class.getName(), topics.getComponent().getClassName());
        assertEquals("她的话题", topics.getBundleExtra(FragmentHostActivity.EXTRA_ARGS).getString("title"));

        // With the GPS provider off, a location ask shows a dialog instead of answering with a
        // fix.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        postFromPage(web, "CLIENT_USER_LOCATION", "{}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The page that asks where the user is gets a fix the device already has, else the next
     * one from any provider; an ask whose permission was refused or whose GPS dialog was cancelled
     * gets none.
     */
    @Test
    public void eachPageThatAsksGetsTheNextFixAndARefusedOrCancelledAskNone() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        WebView web = homeWeb(main);
        org.robolectric.shadows.ShadowLocationManager location = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Two asks are made before the permission request is answered; the denial below must call
        // off both, so neither answer reaches the home page.
        postFromPage(web, "CLIENT_USER_LOCATION", "{}");
        postFromPage(web, "CLIENT_USER_LOCATION", "{}"); // asked again while the permission dialog is up
        // The last permission request is answered as denied through the activity's own callback,
        // reusing its request code and permissions so the callback matches it.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        idle(10);
        assertEquals("未获得定位权限", ShadowToast.getTextOfLatestToast());

        // Permission is now granted but GPS is off, so this ask shows the GPS dialog, which the
        // next statement cancels with its negative button.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        postFromPage(web, "CLIENT_USER_LOCATION", "{}");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();

        // From here GPS is on with a known fix, and the ask comes from the timetable viewer's
        // WebView, not the home page's.
        knowFix(location);
        WebAppViewerActivity page = openTimetable(main, web);
        WebView pageWeb = pageWeb(page);
        postFromPage(pageWeb, "CLIENT_USER_LOCATION", "{}");
        String sent = shadowOf(pageWeb).getLastLoadedUrl();
        assertTrue(sent, sent.contains("CLIENT_USER_LOCATION") && sent.contains("31.25") && sent.contains("121.5"));
        // The home page's last URL carries no location answer, so the earlier refused and
        // cancelled asks got none.
        assertTrue(!shadowOf(web).getLastLoadedUrl().contains("CLIENT_USER_LOCATION"));

        // with no fix known the ask waits; the network provider's fix answers it
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // With the last known GPS fix cleared, this ask cannot be answered at once and waits for
        // the next fix from any provider.
        postFromPage(pageWeb, "CLIENT_USER_LOCATION", "{}");
        android.location.Location network = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        network.setLatitude(30.5);
        network.setLongitude(114.25);
        // The fix comes from the network provider; idle lets the main thread deliver it before the
        // WebView's last URL is read.
        location.simulateLocation(network);
        idle(10);
        sent = shadowOf(pageWeb).getLastLoadedUrl();
        assertTrue(sent, sent.contains("CLIENT_USER_LOCATION") && sent.contains("30.5") && sent.contains("114.25"));
        assertTrue(!shadowOf(web).getLastLoadedUrl().contains("CLIENT_USER_LOCATION"));
    }

    /**
     * With GPS off the ask's dialog (确定) opens the location settings; back from them with GPS
     * still off the ask is called off (未获得定位权限), with GPS on the page gets the fix.
     */
    @Test
    public void backFromTheGpsSettingsTheAskGetsTheFixOrIsCalledOff() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        WebView web = homeWeb(main);
        org.robolectric.shadows.ShadowLocationManager location = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Permission granted and GPS off, so the ask shows the dialog; its positive button then
        // opens the location settings.
        postFromPage(web, "CLIENT_USER_LOCATION", "{}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent settings = nextStarted(main);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Coming back from the settings with GPS still off calls the ask off with the 未获得定位权限
        // toast.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("未获得定位权限", ShadowToast.getTextOfLatestToast());

        WebAppViewerActivity page = openTimetable(main, web);
        WebView pageWeb = pageWeb(page);
        postFromPage(pageWeb, "CLIENT_USER_LOCATION", "{}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // This time the settings screen is started from the viewer, so the result is delivered to
        // the viewer.
        settings = nextStarted(page);
        // GPS is turned on with a known fix before the settings screen returns, so on return the
        // waiting ask is answered with 31.25, 121.5.
        knowFix(location);
        shadowOf(page).receiveResult(settings, Activity.RESULT_OK, null);
        String sent = shadowOf(pageWeb).getLastLoadedUrl();
        assertTrue(sent, sent.contains("CLIENT_USER_LOCATION") && sent.contains("31.25") && sent.contains("121.5"));
        assertTrue(!shadowOf(web).getLastLoadedUrl().contains("CLIENT_USER_LOCATION"));
    }

    /** The resource the pages open (CLIENT_OPEN_RES). */
    private static final String TIMETABLE = "{\"cataid\":\"100000001\",\"key\":\"k1\",\"content\":{\"name\":\"Timetable\",\"url\":\"https://learn.example/apps/timetable\"}}";

    /** The home page opens the timetable: its viewer. */
    private static WebAppViewerActivity openTimetable(MainTabActivity main, WebView web) throws Exception {
        // The home page opens the resource, and open builds the viewer from the intent the main
        // screen started.
        postFromPage(web, "CLIENT_OPEN_RES", TIMETABLE);
        return open(nextStarted(main));
    }

    private static WebView pageWeb(WebAppViewerActivity page) {
        // The viewer's page lives in the fragment held in web_viewer_content.
        return ((com.elnoren.mobile.webapp.ui.WebAppViewerFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.web_viewer_content)).getWebView();
    }

    /** GPS on, and the fix it knows: 31.25, 121.5. */
    private static void knowFix(org.robolectric.shadows.ShadowLocationManager location) {
        // GPS is enabled as well as given a last known fix, so an ask is neither sent to the
        // settings dialog nor left waiting.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The device has an accelerometer, and the page turns shake reports on (CLIENT_SHAKE_STATUS). */
    private static ShadowSensorManager enableShake(MainTabActivity main, WebView web) throws Exception {
        // The accelerometer is added before the page's enable call, so it already exists when that
        // call runs.
        ShadowSensorManager sensors = shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        postFromPage(web, "CLIENT_SHAKE_STATUS", "{\"enable\":1}");
        return sensors;
    }

    /** A hard shake on the accelerometer. */
    private static void shake(MainTabActivity main, ShadowSensorManager sensors) {
        // getDefaultSensor returns the accelerometer that enableShake added to the shadow manager.
        Sensor accelerometer = ((SensorManager) main.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 20 on the x axis next to 9.8 of gravity on z is the jolt the test expects to be counted
        // as a shake.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 9.8f}).build());
    }

    @Test
    public void shakeIsReportedToThePage() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        WebView web = homeWeb(main);
        ShadowSensorManager sensors = enableShake(main, web);
        shake(main, sensors);
        // The shake is reported by loading a URL carrying shakeState into the home page's WebView.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("shakeState"));
    }

    @Test
    public void shakeIsReportedAfterTheScreenComesBack() throws Exception {
        signIn();
        MainTabActivity main = mainScreen();
        WebView web = homeWeb(main);
        ShadowSensorManager sensors = enableShake(main, web);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the main screen must leave shake reporting active; idle lets any
        // work posted on resume run before the shake.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        idle(10);
        shake(main, sensors);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("shakeState"));
    }
}
