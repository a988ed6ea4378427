package t;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.pelnodex.rankandroid.R;

import java.util.Collections;
import java.util.List;

public class d_2 {
    public static final int[] t_3 = R.styleable.MaterialRadioButton;

    /* The stored login key as the LK value. */
    public static String a(String loginKey) {
        return loginKey == null ? "" : loginKey;
    }

    /* The colour that the view's theme gives the attribute. */
    public static int w(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName() + " requires a value for the "
                    + view.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /* The overlay colour at that alpha, laid over the background. */
    public static int E(int background, int overlay, float alpha) {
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

    /* The list made read-only and small. */
    public static <T> List<T> H(List<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                return list;
        }
    }
}
