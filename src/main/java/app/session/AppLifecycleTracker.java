/*
 * Tracks whether the app is in the foreground by counting started activities, and times how long
 * it stayed in the background. When the count falls to zero, the status becomes 1 and the time is
 * recorded. The start that brings the count back to 1 sets status 2, and the resume in that state
 * measures the elapsed seconds. After more than two hours away, a resumed activity other than
 * IntroActivity is replaced by IntroActivity. Status and timing fields are static, so every
 * instance shares them.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelnodex.rankandroid.IntroActivity;

import status.StatusNames;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; zero means no
     * activity is started.
     */
    public int startedActivityCount = 0;

    public static long backgroundStartTime = 0;
    public static long backgroundEndTime = 0;
    public static long backgroundDiffTime = 0;
    /**
     * Values set here: 1 with no started activity, 2 with exactly one, 3 with more than one.
     */
    public static int appStatus = 1; // for checking if the app is on background or foreground

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creating an activity resets the timing, so a background period that ends with a fresh
        // activity is skipped by the backgroundStartTime != 0 check on resume.
        backgroundStartTime = 0;
        backgroundEndTime = 0;
        backgroundDiffTime = 0;

        Log.d("AppStatus", "onActivityCreated Status: " + StatusNames.nameOf(appStatus));
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        startedActivityCount++;
        if (startedActivityCount == 1) {
            appStatus = 2;
        } else if (startedActivityCount > 1) {
            appStatus = 3;
        }

        Log.d("AppStatus", "onActivityStarted Status: " + StatusNames.nameOf(appStatus));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (appStatus == 2) {
            backgroundEndTime = System.currentTimeMillis();
            // Difference in whole seconds. For example, 7,300,000 ms away gives 7300 s, which is
            // above the 7200 s limit, so the restart branch runs.
            backgroundDiffTime = (backgroundEndTime - backgroundStartTime) / 1000;

            if (backgroundStartTime != 0 && backgroundDiffTime > 2 * 60 * 60) { // over 2 hours in background -> restart from IntroActivity
                // Comparing by simple class name keeps IntroActivity from starting another copy of
                // itself.
                if (!"IntroActivity".equals(activity.getClass().getSimpleName())) {
                    activity.startActivity(new Intent(activity.getBaseContext(), IntroActivity.class));
                    activity.finish();
                }
            }
        }

        Log.d("AppStatus", "onActivityResumed Status: " + StatusNames.nameOf(appStatus));
        Log.d("AppStatus", "appBackGroundEndTime: " + backgroundEndTime);
        Log.d("AppStatus", "appBackGroundDiffTime: " + backgroundDiffTime);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Log.d("AppStatus", "onActivityPaused Status: " + StatusNames.nameOf(appStatus));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if (startedActivityCount == 0) {
            appStatus = 1;
            // The background period starts when the last started activity stops.
            backgroundStartTime = System.currentTimeMillis();
        }

        Log.d("AppStatus", "onActivityStopped Status: " + StatusNames.nameOf(appStatus));
        Log.d("AppStatus", "appBackGroundStartTime: " + backgroundStartTime);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.d("AppStatus", "onActivitySaveInstanceState Status: " + StatusNames.nameOf(appStatus));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Log.d("AppStatus", "onActivityDestroyed Status: " + StatusNames.nameOf(appStatus));
    }
}
