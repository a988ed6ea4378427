/*
 * Shows the intro layout, then builds a start URL from a fixed base address. It appends the
 * incoming targetURL extra, URL-encoded, as return_url, and appends the stored login key as LK
 * when auto-login is on. After 2000 ms it opens MainActivity with that URL in the same "targetURL"
 * extra and finishes. An AppLifecycleTracker is registered once per Application object, which a
 * static field tracks.
 */
package com.pelnodex.rankandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import app.session.AppLifecycleTracker;
import app.session.LoginPrefs;

// 스플래시 화면 출력 액티비티.
public class IntroActivity extends Activity {

    // 생명주기 콜백을 등록한 앱 (앱마다 한 번만 등록)
    static Application trackedApplication;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // 앱 생명주기 콜백 등록
        if (trackedApplication != getApplication()) {
            // The static field records which Application already has the callback, so recreating
            // this activity in the same process does not register a second tracker.
            trackedApplication = getApplication();
            getApplication().registerActivityLifecycleCallbacks(new AppLifecycleTracker());
        }

        Intent i = getIntent();
        String _url = "https://m.webapp.example";
        String targetURL = i.getStringExtra("targetURL");

        if (targetURL != null && !targetURL.isEmpty()) {

            String encodedUrl;

            try {
                encodedUrl = URLEncoder.encode(targetURL, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // fallback(기본값) 처리
                encodedUrl = _url + "/main.aspx";
            }

            _url += _url.indexOf("?") > -1 ? "&" : "?";
            _url += "return_url=" + encodedUrl;
        }

        // 자동로그인 설정된 회원은 로그인 키(LK)를 URL 에 추가
        Objects.requireNonNull(LoginPrefs.getInstance(this));
        SharedPreferences prefs = LoginPrefs.prefs;
        // Missing preferences are treated as auto-login off.
        boolean isAutoLogin = prefs != null ? prefs.getBoolean("ISAUTOLOGIN", false) : false;

        if (isAutoLogin) {

            try {

                // If return_url was already added, '?' is present, so "&LK=" is used; otherwise
                // the key starts the query with "?LK=".
                if(_url.indexOf("?") > -1) {
                    _url += "&";
                }
                else {
                    _url += "?";
                }

                SharedPreferences loginPrefs = LoginPrefs.prefs;
                _url += "LK=" + URLEncoder.encode(
                        loginPrefs != null ? loginPrefs.getString("LOGINKEY", "") : "", "UTF-8");

            }
            catch (Exception ex) {}
        }

        // 스플래시 화면 출력후 앱 메인.
        final String url = _url;
        // A Handler created with no looper uses this thread's looper, so run() executes on the UI
        // thread after the 2000 ms delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);

                intent.putExtra("targetURL", url);

                startActivity(intent);
                // Finishing the splash keeps Back in MainActivity from returning here.
                finish();
            }
        }, 2000);
    }
}
