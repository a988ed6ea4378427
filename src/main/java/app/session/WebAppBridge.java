/*
 * Exposes methods that scripts in a WebView can call, and posts each one's work to a Handler.
 * Where a method answers, it loads a "javascript:appRes.…" URL back into the same view. State is
 * shared through LoginPrefs: firstAccess reads and then clears a first-run flag, getDeviceInfo
 * reads stored identifiers, and logout wipes the preferences. login gets a messaging token task
 * and passes its result, with the caller's arguments, to LoginCallback.
 */
package app.session;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;

import app.AppHolder;
import provider.TaskProvider;
import runnables.DispatchRunnable;
import tasks.ResultSource;
import tasks.ResultTask;

import java.util.Objects;

/* JavaScript bridge exposed to the web view; every call is handled on the handler's thread. */
public final class WebAppBridge {
    public Activity activity;
    public WebView webView;
    public Context context;
    /**
     * A Handler built with no Looper binds to the constructing thread's looper.
     * JavascriptInterface calls arrive on a WebView background thread, so posting moves each
     * call's work onto the thread that created the bridge.
     */
    public Handler handler = new Handler();

    public WebAppBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.webView = webView;
    }

    @JavascriptInterface
    public void firstAccess() {
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                LoginPrefs loginPrefs = LoginPrefs.getInstance(WebAppBridge.this.context);
                Objects.requireNonNull(loginPrefs);
                SharedPreferences sharedPreferences = LoginPrefs.prefs;
                // The flag defaults to true both when prefs is null and when the key is absent, so
                // the very first call reports true.
                boolean isFirstAccess = true;
                if (sharedPreferences != null) {
                    isFirstAccess = sharedPreferences.getBoolean("ISFIRSTACCESS", true);
                }
                String script = "javascript:appRes.firstAccess(" + isFirstAccess + ");";
                WebAppBridge.this.webView.loadUrl(script);
                // The flag is written as false only after the answer is sent, so the first call
                // gets true and every later call gets false.
                if (isFirstAccess) {
                    SharedPreferences.Editor edit = LoginPrefs.prefs.edit();
                    edit.putBoolean("ISFIRSTACCESS", false);
                    edit.commit();
                }
            }
        });
    }

    @JavascriptInterface
    public void getDeviceInfo(final String str) {
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                LoginPrefs prefs = LoginPrefs.getInstance(WebAppBridge.this.context);
                // The three stored values are quoted as JavaScript strings, but str is inserted
                // unquoted as an expression. For example, uuid u1, token t1, encUid e1 and str 1
                // give javascript:appRes.getDeviceInfo('u1','t1','e1',1);
                String script = "javascript:appRes.getDeviceInfo('" + prefs.getUuid() + "','" + prefs.getToken() + "','"
                        + prefs.getEncUid() + "'," + str + ");";
                WebAppBridge.this.webView.loadUrl(script);
            }
        });
    }

    @JavascriptInterface
    public void goExternelBrowser(final String url) {
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Uri uri = Uri.parse(url);
                // equalsIgnoreCase returns false for a null scheme, so links without a scheme, or
                // with one like tel, return here without any reply.
                if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
                    return;
                }
                // If no installed activity handles the VIEW intent, the exception is caught and
                // only printed.
                try {
                    WebAppBridge.this.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void login(final String encUid, final boolean autoLogin, final String loginKey) {
        this.handler.post(new LoginTask(this) {
            @Override // java.lang.Runnable
            public final void run() {
                FirebaseMessaging instance;
                synchronized (FirebaseMessaging.class) {
                    instance = FirebaseMessaging.getInstance(AppHolder.getInstance());
                }
                // Use the provider's task when present, otherwise complete a new one on the messaging executor.
                TaskProvider provider = instance.tokenTaskProvider;
                ResultTask task;
                if (provider != null) {
                    task = provider.getTask();
                } else {
                    ResultSource source = new ResultSource<>();
                    instance.executor.execute(new DispatchRunnable(instance, source, DispatchRunnable.FETCH_TOKEN));
                    task = source.task;
                }
                // LoginCallback receives this LoginTask, and through it the bridge, along with the
                // three login arguments. It runs when the token task completes.
                task.addListener(new LoginCallback(this, encUid, autoLogin, loginKey));
            }
        });
    }

    /* The login call's work on the handler's thread; owner is the bridge. */
    public abstract static class LoginTask implements Runnable {
        /**
         * The bridge that posted the task. LoginCallback receives the task and so can reach the
         * bridge through this field.
         */
        public final WebAppBridge owner;

        public LoginTask(WebAppBridge owner) {
            this.owner = owner;
        }
    }

    @JavascriptInterface
    public void logout() {
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                LoginPrefs loginPrefs = LoginPrefs.getInstance(WebAppBridge.this.context);
                Objects.requireNonNull(loginPrefs);
                SharedPreferences sharedPreferences = LoginPrefs.prefs;
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // clear removes every key, including ISFIRSTACCESS, so after logout the next
                    // firstAccess call reports true again. commit writes synchronously before run
                    // returns.
                    edit.clear();
                    edit.commit();
                }
            }
        });
    }
}
