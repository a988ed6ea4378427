package wrapper;

import android.content.Context;
import android.view.ContextThemeWrapper;

/* A context wrapper with a theme, keeping the theme's id. */
public final class ThemeContextWrapper extends ContextThemeWrapper {
    public final int themeResource;

    public ThemeContextWrapper(Context base, int themeResource) {
        super(base, themeResource);
        this.themeResource = themeResource;
    }
}
