/*
 * Chrome client for the app's WebView that handles page requests to open new windows. A request
 * that is not a dialog opens the link under the hit-test result in an outside app through
 * ACTION_VIEW and creates no window. A dialog request gets a new WebView, shown in a full-screen
 * translucent Dialog and handed back to the page through the WebViewTransport in resultMsg. A
 * script-side close of that window dismisses the dialog through DialogWebChromeClient. The back
 * key in the dialog dismisses it and asks the page to close itself.
 */
package app.session;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWebChromeClient extends WebChromeClient {
    public Activity activity;

    public MyWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseWindow(WebView window) {
        Log.i(this.getClass().getName(), "onCloseWindow");
        window.setVisibility(View.GONE);
        window.destroy();
        super.onCloseWindow(window);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.i("MyWebChromeClient", "onProgressChanged(view:" + view.toString() + ", newProgress:" + newProgress + ")");
    }

    public static final class DialogWebChromeClient extends MyWebChromeClient {
        public final Dialog dialog;

        public DialogWebChromeClient(Activity activity, Dialog dialog) {
            super(activity);
            this.dialog = dialog;
        }

        @Override
        public final void onCloseWindow(WebView view) {
            // Replaces the base close handling: only the dialog is dismissed, and the WebView
            // inside is neither hidden nor destroyed here.
            dialog.dismiss();
        }
    }

    public static final class WebViewKeyListener implements DialogInterface.OnKeyListener {
        public final WebView webView;

        public WebViewKeyListener(WebView webView) {
            this.webView = webView;
        }

        @Override
        public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Other keys return false so the dialog handles them as usual. Back is consumed after
            // the dialog is dismissed and self.close() is run in the popup page.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            dialog.dismiss();
            webView.loadUrl("javascript:self.close();");

            return true;
        }
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newWebView = new WebView(activity);
        WebSettings webSettings = newWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends a fixed marker to the default user agent string rather than replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " NS_APP;ANDROID;NS_V04_RANK");
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookie acceptance is set per WebView, so the new view needs its own call.
        cookieManager.setAcceptThirdPartyCookies(newWebView, true);

        if (!isDialog) {
            String url = view.getHitTestResult().getExtra();
            Context context = view.getContext();
            // Any exception from parsing the URL or starting the activity is only printed, and the
            // method still returns false.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            newWebView.destroy();
            // Returning false tells the WebView that no window was created, so resultMsg is never
            // sent on this path.
            return false;
        } else {
            Dialog newDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            newDialog.setContentView(newWebView);
            newDialog.show();
            newDialog.setOnKeyListener(new WebViewKeyListener(newWebView));
            newWebView.setWebViewClient(new MyWebViewClient(activity));
            newWebView.setWebChromeClient(new DialogWebChromeClient(activity, newDialog));
        }

        // Sending the message with the new view attached completes the window creation, and
        // returning true confirms it.
        WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
        webViewTransport.setWebView(newWebView);
        resultMsg.sendToTarget();

        return true;
    }
}
