/*
 * Stand-in for Material's colour helpers (Material comes only as an AAR): a theme colour of a
 * view, and one colour laid over another.
 */
package com.google.android.material.color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public final class MaterialColors {
    /* The colour that the view's theme gives the attribute. */
    public static int getColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName() + " requires a value for the "
                    + view.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /* The overlay colour at that alpha, laid over the background. */
    public static int layer(int background, int overlay, float alpha) {
        float overlayAlpha = Color.alpha(overlay) * alpha / 255f;
        float backgroundAlpha = Color.alpha(background) / 255f * (1f - overlayAlpha);
        float outAlpha = overlayAlpha + backgroundAlpha;
        if (outAlpha == 0f) {
            return Color.TRANSPARENT;
        }
        return Color.argb(Math.round(outAlpha * 255f),
                Math.round((Color.red(overlay) * overlayAlpha + Color.red(background) * backgroundAlpha) / outAlpha),
                Math.round((Color.green(overlay) * overlayAlpha + Color.green(background) * backgroundAlpha) / outAlpha),
                Math.round((Color.blue(overlay) * overlayAlpha + Color.blue(background) * backgroundAlpha) / outAlpha));
    }
}
