package com.pelnodex.rankandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/*
 * The start: launches the app in Robolectric as Android's launcher does, lets the splash's
 * 2 seconds pass and prints what then shows. Its name keeps it out of the normal test run:
 * mvn -q test -Dtest=StartApp [-DtargetURL=<page to return to>]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        launch.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String targetURL = System.getProperty("targetURL");
        if (targetURL != null) {
            launch.putExtra("targetURL", targetURL);
        }
        System.out.println("Launched: " + show(launch).getClass().getSimpleName());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity shown = show(shadowOf(app).getNextStartedActivity());
        System.out.println("Showing: " + shown.getClass().getSimpleName());
        WebView webView = shown.findViewById(R.id.MainWebView);
        System.out.println("WebView asked to load: " + shadowOf(webView).getLastLoadedUrl());
    }

    static Activity show(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }
}
