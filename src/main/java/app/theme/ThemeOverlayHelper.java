/*
 * Wraps a context with a theme overlay resolved from view attributes. It reads
 * materialThemeOverlay from the attribute set and default style. If that is set and the context is
 * not already wrapped with the same resource, it returns a ThemeContextWrapper built with it. The
 * theme from android:theme, or failing that the app theme attribute, is then applied on top.
 * Otherwise the original context is returned.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pelnodex.rankandroid.R;

import wrapper.ThemeContextWrapper;

public final class ThemeOverlayHelper {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    public static Context wrapContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // Checking for an existing wrapper with the same resource keeps repeated calls from
        // nesting wrappers.
        boolean alreadyWrapped = context instanceof ThemeContextWrapper && ((ThemeContextWrapper) context).themeResource == resourceId;
        if (resourceId != 0 && !alreadyWrapped) {
            ThemeContextWrapper wrappedContext = new ThemeContextWrapper(context, resourceId);
            TypedArray themeAttributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
            int themeId = themeAttributes.getResourceId(0, 0);
            int appThemeId = themeAttributes.getResourceId(1, 0);
            themeAttributes.recycle();
            if (themeId == 0) {
                themeId = appThemeId;
            }
            if (themeId != 0) {
                // Applying with force true lets the view's own theme override matching overlay
                // attributes.
                wrappedContext.getTheme().applyStyle(themeId, true);
            }
            return wrappedContext;
        }
        return context;
    }
}
