/*
 * Completion handler for an asynchronous push-token fetch during a web login. It stores in the
 * LoginInfo preferences the token on success, the device's Android ID, the encUid value and the
 * auto-login choice. It then calls appRes.login in the page through a javascript: URL built from
 * the stored values. Each write uses commit, so it finishes synchronously before the next read.
 */
package app.session;

import android.content.SharedPreferences;
import android.provider.Settings;

import async.CompletionListener;
import async.PendingResult;

import java.util.Objects;

public final class LoginCallback implements CompletionListener {
    public final WebAppBridge.LoginTask callback;
    public final String encUid;
    public final boolean autoLogin;
    public final String loginKey;

    public LoginCallback(WebAppBridge.LoginTask callback, String encUid, boolean autoLogin, String loginKey) {
        this.callback = callback;
        this.encUid = encUid;
        this.autoLogin = autoLogin;
        this.loginKey = loginKey;
    }

    @Override
    public final void onComplete(PendingResult task) {
        WebAppBridge.LoginTask callback = this.callback;
        String encUid = this.encUid;
        boolean autoLogin = this.autoLogin;
        String loginKey = this.loginKey;
        Objects.requireNonNull(callback);
        // LoginPrefs.prefs is static and is only filled by getInstance, so this call must come
        // before the direct prefs.edit() calls below.
        LoginPrefs loginPrefs = LoginPrefs.getInstance(callback.owner.context);
        // Without a push token (e.g. no network) the login still completes with the token kept so far.
        if (task.isSuccessful()) {
            String token = (String) task.getResult();

            // The token is written only when it differs from the stored one, which avoids a commit
            // when it is unchanged.
            if (loginPrefs.getToken().isEmpty() || !loginPrefs.getToken().equals(token)) {
                SharedPreferences.Editor editor = LoginPrefs.prefs.edit();
                editor.putString("TOKEN", token);
                editor.commit();
            }
        }

        // The Android ID is stored under UUID whenever it differs from the saved value.
        String androidId = Settings.Secure.getString(callback.owner.context.getContentResolver(), "android_id");

        if (loginPrefs.getUuid().isEmpty() || !loginPrefs.getUuid().equals(androidId)) {
            SharedPreferences.Editor editor = LoginPrefs.prefs.edit();
            editor.putString("UUID", androidId);
            editor.commit();
        }

        if (!loginPrefs.getEncUid().isEmpty() || !loginPrefs.getEncUid().equals(encUid)) {
            SharedPreferences.Editor editor = LoginPrefs.prefs.edit();
            editor.putString("ENCUID", encUid);
            editor.commit();
        }

        // When auto-login is off, the saved login key is cleared to an empty string, so a key from
        // an earlier auto-login does not remain.
        if (autoLogin) {
            SharedPreferences.Editor editor = LoginPrefs.prefs.edit();
            editor.putBoolean("ISAUTOLOGIN", true);
            editor.commit();
            editor = LoginPrefs.prefs.edit();
            editor.putString("LOGINKEY", loginKey);
            editor.commit();
        } else {
            SharedPreferences.Editor editor = LoginPrefs.prefs.edit();
            editor.putBoolean("ISAUTOLOGIN", false);
            editor.commit();
            editor = LoginPrefs.prefs.edit();
            editor.putString("LOGINKEY", "");
            editor.commit();
        }

        // Values are read back from preferences, so the page receives what was just committed. If
        // the token fetch failed, the previously stored token is sent.
        String script = "javascript:appRes.login('NS_V04_RANK','ANDROID','" + loginPrefs.getEncUid() + "'" + ",'" + loginPrefs.getUuid() + "'" + ",'" + loginPrefs.getToken() + "'" + ",'" + null + "'" + ");";

        callback.owner.webView.loadUrl(script);
    }
}
