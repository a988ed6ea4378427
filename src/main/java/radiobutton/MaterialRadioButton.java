package radiobutton;

import a4.m_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.u;

import com.pelnodex.rankandroid.R;

import d4.c;

import m0.b_2;

import t.d_2;

public final class MaterialRadioButton extends u {

  public static final int[][] ENABLED_CHECKED_STATES =
          new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
          };

  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(
            app.theme.ThemeOverlayHelper.wrapContext(
                    context,
                    attrs,
                    R.attr.radioButtonStyle,
                    R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
            attrs);

    Context context2 = getContext();

    TypedArray a =
            m_2.d(
                    context2,
                    attrs,
                    d_2.t_3,
                    R.attr.radioButtonStyle,
                    R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

    if (a.hasValue(0)) {
      b_2.a_2.c(this, c.a(context2, a, 0));
    }

    useMaterialThemeColors = a.getBoolean(1, false);
    a.recycle();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useMaterialThemeColors) {
      if (b_2.a_2.a(this) == null) {
        setUseMaterialThemeColors(true);
      }
    }
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialTintList == null) {
      int colorControlActivated = d_2.w(this, R.attr.colorControlActivated);
      int colorOnSurface = d_2.w(this, R.attr.colorOnSurface);
      int colorSurface = d_2.w(this, R.attr.colorSurface);

      int[][] states = ENABLED_CHECKED_STATES;
      int[] colors = new int[states.length];
      colors[0] = d_2.E(colorSurface, colorControlActivated, 1f);
      colors[1] = d_2.E(colorSurface, colorOnSurface, 0.54f);
      colors[2] = d_2.E(colorSurface, colorOnSurface, 0.38f);
      colors[3] = d_2.E(colorSurface, colorOnSurface, 0.38f);

      materialTintList = new ColorStateList(states, colors);
    }

    return materialTintList;
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    b_2.a_2.c(
            this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

}
