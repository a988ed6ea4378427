package com.pelnodex.rankandroid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import app.session.MyWebChromeClient;
import app.session.MyWebViewClient;
import app.session.WebAppBridge;

//앱 메인 액티비티
// 홈페이지 출력을 담당.
public class MainActivity extends Activity{

    public WebView webView = null;


    @Override
    public final void onBackPressed() {

        // 뒤로 가는 히스토리가 있으면 웹뷰가 처리한다.
        if(webView.canGoBack()){
            webView.goBack();
        }

        // 히스토리가 없으면 2초 안에 한 번 더 눌렀을 때 종료한다.
        else{

            toast = Toast.makeText(this, "'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);

            long curTime = System.currentTimeMillis();
            long limitTime = lastBackPressTime + 2000;
            long checkTime = System.currentTimeMillis();

            // 마지막 '뒤로' 클릭 후 2초가 지났으면 안내 토스트만 띄운다.
            if(curTime > limitTime){
                lastBackPressTime = checkTime;
                toast.show();
                return;
            }

            if(checkTime <= lastBackPressTime + 2000){
                finish();
                toast.cancel();
            }
        }
    }


    public Toast toast;
    public long lastBackPressTime = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 화면 방향은 수직방향으로 고정
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.MainWebView);

        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(new MyWebViewClient(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //자바스크립트 사용 여부 설정
        webSettings.setDomStorageEnabled(true); //로컬/세션스토리지 등 도메인 단위 스토리지 활성화
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //자바스크립트에서 window.open() 호출 허용
        webSettings.setUseWideViewPort(true); //웹뷰에서 화면 폭을 웹뷰 기본 뷰포트 사용 및, 화면 크기에 맞게 확대/축소 허용
        webSettings.setLoadWithOverviewMode(true); //HTML 콘텐츠를 웹뷰 화면에 맞게 비율기준 확대/축소 허용
        webSettings.setSupportMultipleWindows(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //웹뷰의 캐쉬 사용 안 함
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " NS_APP;ANDROID;NS_V04_RANK"); //useragent 설정
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);


        // 쿠키 허용
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);


        /*디버그 모드 관련 설정 true 로 변경시 디버그 모드로 동작함*/
        WebView.setWebContentsDebuggingEnabled(false);

        Intent i = getIntent();
        String _url = i.getStringExtra("targetURL");
        webView.loadUrl(_url);

        // 자바 스크립트 연동 처리.
        WebAppBridge myJavaScriptInterface = new WebAppBridge(this, webView);
        webView.addJavascriptInterface(myJavaScriptInterface, "Android");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }



}
