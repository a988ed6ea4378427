/*
 * Robolectric tests for MaterialRadioButton's tint, ThemeOverlayHelper's context wrapping and the
 * bottom app bar's animation listeners. Each test instance builds one plain Activity. The bar test
 * uses a BottomAppBar subclass that records the menu id passed to inflateMenu instead of inflating
 * it, so the listeners' menu swap can be checked without a menu resource.
 */
package radiobutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

import app.bottombar.BottomAppBarClearListener;
import app.bottombar.BottomAppBarEndListener;
import app.bottombar.FabTranslationListener;
import app.bottombar.MenuAnimationListener;
import app.theme.ThemeOverlayHelper;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnodex.rankandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import wrapper.ThemeContextWrapper;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void radioButtonTakesTintFromAttributesOrTheme() {
        AttributeSet tinted = Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "#ff00ff00").build();
        // A buttonTint attribute becomes the tint list straight from the constructor.
        assertEquals(0xff00ff00, new MaterialRadioButton(activity, tinted).getButtonTintList().getDefaultColor());

        MaterialRadioButton themed = new MaterialRadioButton(activity, null);
        // Without the attribute, the tint stays null until the button is attached and the looper
        // runs; after that it comes from the theme.
        assertNull(themed.getButtonTintList());
        activity.setContentView(themed);
        ShadowLooper.idleMainLooper();
        ColorStateList tint = themed.getButtonTintList();
        int enabled = android.R.attr.state_enabled;
        int checked = android.R.attr.state_checked;
        // Enabled and checked gives the first color, enabled alone gives the second, and any state
        // without enabled gives the third.
        assertEquals(0xFF1565C0, tint.getColorForState(new int[] {enabled, checked}, 0));
        assertEquals(0xFF878787, tint.getColorForState(new int[] {enabled}, 0));
        assertEquals(0xFFABABAB, tint.getColorForState(new int[] {checked}, 0));
        assertEquals(0xFFABABAB, tint.getColorForState(new int[] {}, 0));
    }

    @Test
    public void themeOverlayWrapsContextOnce() {
        AttributeSet overlaid = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/AppTheme")
                .addAttribute(android.R.attr.theme, "@style/Widget.MaterialComponents.CompoundButton.RadioButton").build();
        // The materialThemeOverlay attribute picks AppTheme, and the activity comes back wrapped
        // in a ThemeContextWrapper whose theme resolves useMaterialThemeColors.
        Context wrapped = ThemeOverlayHelper.wrapContext(activity, overlaid, 0, 0);
        assertEquals(R.style.AppTheme, ((ThemeContextWrapper) wrapped).themeResource);
        TypedValue value = new TypedValue();
        assertTrue(wrapped.getTheme().resolveAttribute(R.attr.useMaterialThemeColors, value, true));

        // With no attributes, the context is returned as it is.
        assertSame(activity, ThemeOverlayHelper.wrapContext(activity, null, 0, 0));
        // A context that is already a ThemeContextWrapper comes back unchanged instead of being
        // wrapped again.
        assertSame(wrapped, ThemeOverlayHelper.wrapContext(wrapped, overlaid, 0, 0));
    }

    @Test
    public void bottomBarListenersSwapMenuAndMoveViews() {
        int[] inflated = {0};
        BottomAppBar bar = new BottomAppBar(activity) {
            @Override
            public void inflateMenu(int menuResource) {
                inflated[0] = menuResource;
            }
        };
        bar.V = ValueAnimator.ofFloat(0, 1);
        bar.U = ValueAnimator.ofFloat(0, 1);
        // Each end listener sets the field it is given back to null when its animation ends.
        new BottomAppBarClearListener(bar).onAnimationEnd(bar.V);
        new BottomAppBarEndListener(bar).onAnimationEnd(bar.U);
        assertNull(bar.V);
        assertNull(bar.U);

        bar.layout(0, 0, 1000, 100);
        ActionMenuView menu = new ActionMenuView(activity);
        activity.setContentView(menu);
        ShadowLooper.idleMainLooper();
        bar.pendingMenuResId = 42;
        // After onAnimationCancel, onAnimationEnd leaves the pending menu id of 42 in place.
        MenuAnimationListener cancelled = new MenuAnimationListener(bar, menu, Gravity.END, true);
        cancelled.onAnimationCancel(null);
        cancelled.onAnimationEnd(null);
        assertEquals(42, bar.pendingMenuResId);

        // An end that was not cancelled inflates the pending menu, clears the id to 0 and resets
        // the menu's translation. After a looper pass, the menu moves to the offset computed for
        // end gravity.
        new MenuAnimationListener(bar, menu, Gravity.END, true).onAnimationEnd(null);
        assertEquals(0, bar.pendingMenuResId);
        assertEquals(42, inflated[0]);
        assertEquals(0f, menu.getTranslationX(), 0f);
        ShadowLooper.idleMainLooper();
        assertNotEquals(0, bar.getActionMenuViewTranslationX(menu, Gravity.END, true));
        assertEquals(bar.getActionMenuViewTranslationX(menu, Gravity.END, true), menu.getTranslationX(), 0f);

        FloatingActionButton fab = new FloatingActionButton(activity);
        fab.setVisibility(View.INVISIBLE);
        // Once the FAB is hidden, it is shifted by the given 30 and shown again.
        new FabTranslationListener(bar, 30).onHidden(fab);
        assertEquals(30f, fab.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
