/*
 * Robolectric tests for the splash IntroActivity, MainActivity's WebView set-up and back handling,
 * and AppLifecycleTracker's restart after a long background. launch and main are static so
 * BridgeTest can reuse them. launch drives the splash through its 2-second delay and returns the
 * intent it starts, and the tests read from that intent the targetURL passed to MainActivity.
 */
package com.pelnodex.rankandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import org.robolectric.RuntimeEnvironment;

import app.session.AppLifecycleTracker;
import app.session.LoginPrefs;
import app.session.MyWebChromeClient;
import app.session.MyWebViewClient;
import app.session.WebAppBridge;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() {
        // LoginPrefs and AppLifecycleTracker hold static state. Each test therefore starts with
        // fresh prefs, status 1 (background, in StatusNames) and no recorded background time.
        LoginPrefs.instance = null;
        LoginPrefs.prefs = null;
        AppLifecycleTracker.appStatus = 1;
        AppLifecycleTracker.backgroundStartTime = 0;
    }

    /* Launches the splash and gives the intent it starts 2 s later. */
    public static Intent launch(Intent intent) {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        View splash = ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        // The splash's content view must have the splash color as a plain color background.
        assertEquals(intro.getColor(R.color.splash), ((ColorDrawable) splash.getBackground()).getColor());
        assertFalse(intro.isFinishing());
        // Nothing happens before 2 seconds of main-looper time pass. After them the splash has
        // finished and started the next activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(intro.isFinishing());
        return shadowOf(intro.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashOpensMainWithLoginKeyAndReturnUrl() {
        // Auto-login is on, and the key k&1 contains an ampersand to test encoding.
        app.getSharedPreferences("LoginInfo", 0).edit().putBoolean("ISAUTOLOGIN", true).putString("LOGINKEY", "k&1").commit();
        Intent started = launch(new Intent(app, IntroActivity.class).putExtra("targetURL", "https://m.webapp.example/a?b=1"));
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // MainActivity gets the site's base URL with return_url set to the percent-encoded target
        // and LK set to the encoded key. k&1 becomes k%261, so its & cannot split the query.
        assertEquals("https://m.webapp.example?return_url=https%3A%2F%2Fm.webapp.example%2Fa%3Fb%3D1&LK=k%261",
                started.getStringExtra("targetURL"));
        // The tracker is not registered in this test, so the splash itself sets the status to 2,
        // named returned to foreground.
        assertEquals(2, AppLifecycleTracker.appStatus);
    }

    @Test
    public void splashWithoutAutoLoginOrTargetOpensSite() {
        // With neither auto-login nor a targetURL extra, only the base URL is passed, with no
        // query.
        Intent started = launch(new Intent(app, IntroActivity.class));
        assertEquals("https://m.webapp.example", started.getStringExtra("targetURL"));
    }

    /**
     * Returns a controller that has not been started, so callers choose the lifecycle steps;
     * setup() runs create through resume.
     */
    public static ActivityController<MainActivity> main(String url) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("targetURL", url));
    }

    @Test
    public void mainSetsUpWebViewAndLoadsTarget() {
        MainActivity activity = main("https://m.webapp.example/x").setup().get();
        ShadowWebView webView = shadowOf(activity.webView);
        // Locks portrait and configures the WebView: JavaScript and DOM storage on, no cache,
        // mixed content never allowed, and a user agent ending with the app's marker.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        WebSettings settings = activity.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertTrue(settings.getUserAgentString().endsWith(" NS_APP;ANDROID;NS_V04_RANK"));
        // Cookies are accepted, both clients and the Android bridge are installed, and the target
        // URL is loaded as given.
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertTrue(webView.getWebChromeClient() instanceof MyWebChromeClient);
        assertTrue(webView.getWebViewClient() instanceof MyWebViewClient);
        assertTrue(webView.getJavascriptInterface("Android") instanceof WebAppBridge);
        assertEquals("https://m.webapp.example/x", webView.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackThenAsksThenFinishes() {
        MainActivity activity = main("https://m.webapp.example").setup().get();
        // Two history entries let the first back press go back in the WebView instead of leaving.
        shadowOf(activity.webView).pushEntryToHistory("https://m.webapp.example/1");
        shadowOf(activity.webView).pushEntryToHistory("https://m.webapp.example/2");
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.webView.clearHistory();
        // With no history, the first press only shows a toast; a second press one second later
        // finishes the activity.
        activity.onBackPressed();
        assertEquals("'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longBackgroundRestartsFromSplash() {
        // Registered so that activity lifecycle events reach the tracker.
        app.registerActivityLifecycleCallbacks(new AppLifecycleTracker());
        ActivityController<MainActivity> controller = main("https://m.webapp.example").setup();
        // Stopping the only activity puts the app into background status 1.
        controller.pause().stop();
        assertEquals(1, AppLifecycleTracker.appStatus);
        // A short trip to the background and back starts nothing.
        controller.restart().resume().pause().stop();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Moving the recorded start back 121 minutes makes the background span that long. The next
        // resume then starts the splash and finishes MainActivity.
        AppLifecycleTracker.backgroundStartTime -= TimeUnit.MINUTES.toMillis(121);
        controller.restart().resume();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
