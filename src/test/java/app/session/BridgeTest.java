/*
 * Robolectric tests that drive WebAppBridge, MyWebViewClient and MyWebChromeClient through a
 * MainActivity built for each test. Bridge calls end in a javascript: URL loaded into the page, so
 * tests idle the main looper before reading the shadow WebView's last loaded URL. Login also waits
 * on the Firebase messaging executor for the push token. Login state is checked in the LoginInfo
 * SharedPreferences, which the bridge writes.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnodex.rankandroid.AppTest;
import com.pelnodex.rankandroid.IntroActivity;
import com.pelnodex.rankandroid.MainActivity;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import tasks.ResultSource;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity activity;
    ShadowWebView page;
    WebAppBridge bridge;

    @Before
    public void openMain() {
        // LoginPrefs keeps its singleton and prefs in statics, which outlive a test. Clearing them
        // before the activity is built keeps state from an earlier test's application from being
        // reused.
        LoginPrefs.instance = null;
        LoginPrefs.prefs = null;
        activity = AppTest.main("https://m.webapp.example").setup().get();
        page = shadowOf(activity.webView);
        // The bridge is fetched under the interface name Android, the name the page calls it by.
        bridge = (WebAppBridge) page.getJavascriptInterface("Android");
    }

    SharedPreferences loginInfo() {
        return app.getSharedPreferences("LoginInfo", 0);
    }

    /* Lets the bridge's handler, the messaging executor and the result's listeners run. */
    void settle() throws Exception {
        ShadowLooper.idleMainLooper();
        // Waiting with get() on an empty task queued on that executor returns only after the
        // executor has reached it.
        FirebaseMessaging.getInstance(app).executor.submit(() -> { }).get();
        // This second pass runs the ResultTask listeners, which are posted to the main looper when
        // the token result arrives.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginStoresPushTokenAndAnswersPage() throws Exception {
        // The android_id setting is what the bridge stores as UUID and sends as the device
        // argument.
        Settings.Secure.putString(app.getContentResolver(), "android_id", "device-1");
        // Fetched first so the test knows which token login should send and store.
        String token = FirebaseMessaging.getInstance(app).blockingGetToken();
        bridge.login("enc-1", true, "key-1");
        settle();
        // The reply passes, in order, the fixed NS_V04_RANK and ANDROID values, the encrypted user
        // id, the device id and the token, with 'null' last.
        assertEquals("javascript:appRes.login('NS_V04_RANK','ANDROID','enc-1','device-1','" + token + "','null');",
                page.getLastLoadedUrl());
        assertEquals(token, loginInfo().getString("TOKEN", null));
        assertEquals("device-1", loginInfo().getString("UUID", null));
        assertTrue(loginInfo().getBoolean("ISAUTOLOGIN", false));
        assertEquals("key-1", loginInfo().getString("LOGINKEY", null));

        // A second login without auto-login overwrites ENCUID, turns ISAUTOLOGIN off and stores an
        // empty LOGINKEY instead of key-2.
        bridge.login("enc-2", false, "key-2");
        settle();
        assertEquals("enc-2", loginInfo().getString("ENCUID", null));
        assertFalse(loginInfo().getBoolean("ISAUTOLOGIN", true));
        assertEquals("", loginInfo().getString("LOGINKEY", null));
    }

    @Test
    public void loginWithoutPushTokenStillAnswersPage() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), "android_id", "device-1");
        // The provider now returns a task that has already failed with an IOException, as when
        // there is no network.
        ResultSource<String> offline = new ResultSource<>();
        offline.setException(new IOException("no network"));
        FirebaseMessaging.getInstance(app).tokenTaskProvider = () -> offline.task;
        try {
            bridge.login("enc-3", true, "key-3");
            settle();
        } finally {
            // Restored in finally, so the token fetch goes back to normal even if login or settle
            // throws.
            FirebaseMessaging.getInstance(app).tokenTaskProvider = null;
        }
        // With no token the reply still goes out, carrying an empty token, and the login key is
        // still stored.
        assertEquals("javascript:appRes.login('NS_V04_RANK','ANDROID','enc-3','device-1','','null');",
                page.getLastLoadedUrl());
        assertEquals("key-3", loginInfo().getString("LOGINKEY", null));
    }

    @Test
    public void firstAccessIsTrueOnce() {
        // Only the first call reports true; the second reports false.
        bridge.firstAccess();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:appRes.firstAccess(true);", page.getLastLoadedUrl());
        bridge.firstAccess();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:appRes.firstAccess(false);", page.getLastLoadedUrl());
    }

    @Test
    public void deviceInfoGoesToPage() {
        // The three stored values are quoted into the call, while the argument is passed through
        // unquoted as a script literal.
        loginInfo().edit().putString("UUID", "u").putString("TOKEN", "t").putString("ENCUID", "e").commit();
        bridge.getDeviceInfo("{a:1}");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:appRes.getDeviceInfo('u','t','e',{a:1});", page.getLastLoadedUrl());
    }

    @Test
    public void externalBrowserOpensUrl() {
        // A web link is started as ACTION_VIEW with the same data.
        bridge.goExternelBrowser("https://example.org/p");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/p", started.getDataString());

        bridge.goExternelBrowser("file:///sdcard/page.html");
        ShadowLooper.idleMainLooper();
        // From here on, a started intent must resolve to an activity, and none resolves for the
        // next web link.
        shadowOf(app).checkActivities(true);
        bridge.goExternelBrowser("https://example.org/q");
        ShadowLooper.idleMainLooper();
        // The null covers both calls: an intent started for the file URL would still be queued
        // here, and the unresolvable link leaves nothing started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logoutEmptiesLoginInfoAndDropsLoginKey() {
        // Logout removes every key, not only the auto-login ones.
        loginInfo().edit().putBoolean("ISAUTOLOGIN", true).putString("LOGINKEY", "key").commit();
        bridge.logout();
        ShadowLooper.idleMainLooper();
        assertTrue(loginInfo().getAll().isEmpty());
        // With the prefs empty, the splash then passes the bare site URL, with no return_url or
        // LK.
        Intent started = AppTest.launch(new Intent(app, IntroActivity.class));
        assertEquals("https://m.webapp.example", started.getStringExtra("targetURL"));
    }

    @Test
    public void webViewClientRoutesIntentAndMarketLinks() {
        MyWebViewClient client = (MyWebViewClient) page.getWebViewClient();
        // An intent: link that names a scheme, a package and a component.
        String link = "intent://scan/#Intent;scheme=zxing;package=com.example.scan;component=com.example.scan/.Scan;end";
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, link));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The parsed intent is started as BROWSABLE with its component removed, and its data is
        // rebuilt from the link's scheme.
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());
        assertEquals("zxing://scan/", started.getDataString());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.scan"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.store";
        info.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, info);
        // Once starts must resolve, the scan intent no longer opens. The client instead opens the
        // store page for the link's package, which the shadow package manager now resolves.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, link));
        assertEquals(store.getDataString(), shadowOf(app).getNextStartedActivity().getDataString());

        // A market: link opens directly, while an ordinary https page is left to the WebView,
        // which false signals.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "market://details?id=com.example.scan"));
        assertEquals(store.getDataString(), shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://m.webapp.example/next"));
    }

    /**
     * Calls onCreateWindow with a transport wrapped in a Message and checks that the return value
     * equals isDialog, so only dialog windows are accepted.
     */
    WebView.WebViewTransport openWindow(boolean isDialog) {
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertEquals(isDialog, page.getWebChromeClient().onCreateWindow(activity.webView, isDialog, true, message));
        return transport;
    }

    @Test
    public void chromeClientOpensDialogWindowsAndClosesThem() {
        // A dialog window gets a new WebView, handed back through the transport, with mixed
        // content blocked like the main page.
        WebView popup = openWindow(true).getWebView();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, popup.getSettings().getMixedContentMode());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back in the dialog dismisses it and asks the popup page to close itself.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals("javascript:self.close();", shadowOf(popup).getLastLoadedUrl());

        // For a non-dialog window, the anchor URL from the page's hit test result is started as an
        // activity instead.
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/ad"));
        openWindow(false);
        assertEquals("https://example.org/ad", shadowOf(app).getNextStartedActivity().getDataString());

        // Closing the window hides and destroys the popup WebView.
        page.getWebChromeClient().onCloseWindow(popup);
        assertEquals(View.GONE, popup.getVisibility());
        assertTrue(shadowOf(popup).wasDestroyCalled());
    }
}
