package app.session;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

public final class MyWebViewClient extends WebViewClient {
    public Activity activity;

    public MyWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = null;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }

        // Before launch the intent is narrowed: BROWSABLE is added, component and selector are
        // cleared, and URI grant flags are removed. The link can then only reach activities that
        // accept browsable intents, and it grants no URI access.
        if (url.startsWith("intent://")) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                if (intent.getPackage() == null) {
                    return true;
                }
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                try {
                    activity.startActivity(marketIntent);
                } catch (ActivityNotFoundException storeMissing) {
                    storeMissing.printStackTrace();
                }
                return true;
            }
        } else if (url.startsWith("market://")) {
            try {
                // The parsed intent's data string is used as the market URI. If no app handles it,
                // false lets the WebView try to load the URL.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getDataString()));
                activity.startActivity(marketIntent);
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
