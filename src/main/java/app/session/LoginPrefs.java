/*
 * Lazily created singleton that reads login fields from the private LoginInfo shared preferences.
 * getInstance must run at least once with a context before any getter returns stored data. Until
 * then prefs is null and every getter returns an empty string, as it also does for a missing key.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

public final class LoginPrefs {
    public static LoginPrefs instance = null;
    public static SharedPreferences prefs = null;

    public static LoginPrefs getInstance(Context context) {
        if (instance == null) {
            if (prefs == null) {
                // The preferences are opened only once; later calls ignore their context argument.
                prefs = context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
            }
            instance = new LoginPrefs();
        }

        return instance;
    }

    public final String getUuid() {
        String uuid = "";

        if (prefs == null) {
            return "";
        } else {
            uuid = prefs.getString("UUID", "");
        }

        return uuid;
    }

    public final String getEncUid() {
        String encUid = "";

        if (prefs == null) {
            return "";
        } else {
            encUid = prefs.getString("ENCUID", "");
        }

        return encUid;
    }

    public final String getToken() {
        String token = "";

        if (prefs == null) {
            return "";
        } else {
            token = prefs.getString("TOKEN", "");
        }

        return token;
    }
}
