/*
 * Process-wide singleton over the Google sign-in shared preferences that reads the default
 * signed-in account. A class lock guards creation of the instance, and a per-instance lock guards
 * each preference read. getDefaultSignInAccount reads the default account key, then the JSON
 * stored under "googleSignInAccount:" plus that key, and parses it into a GoogleSignInAccount.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public final class SignInStorage {
    public static final ReentrantLock LOCK = new ReentrantLock();
    @GuardedBy("LOCK")
    public static SignInStorage instance;
    public final ReentrantLock lock = new ReentrantLock();
    @GuardedBy("lock")
    public final SharedPreferences prefs;

    public static SignInStorage getInstance(Context context) {
        Objects.requireNonNull(context, "null reference");
        ReentrantLock reentrantLock = LOCK;
        reentrantLock.lock();
        try {
            if (instance == null) {
                // The application context is kept, so the singleton does not hold on to an
                // activity passed in by a caller.
                instance = new SignInStorage(context.getApplicationContext());
            }
            return instance;
        } finally {
            reentrantLock.unlock();
        }
    }

    public final String getString(String str) {
        this.lock.lock();
        try {
            return this.prefs.getString(str, null);
        } finally {
            this.lock.unlock();
        }
    }

    public final GoogleSignInAccount getDefaultSignInAccount() {
        String defaultAccount = getString("defaultGoogleSignInAccount");
        // Returns null when there is no default, no stored JSON for it, or JSON that fails to
        // parse. For example, a default of "abc" looks up "googleSignInAccount:abc".
        if (TextUtils.isEmpty(defaultAccount)) {
            return null;
        }
        String accountJson = getString("googleSignInAccount:" + defaultAccount);
        if (accountJson != null) {
            try {
                return GoogleSignInAccount.fromJson(accountJson);
            } catch (JSONException unused) {
                return null;
            }
        }
        return null;
    }

    public SignInStorage(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }
}
