/*
 * Radio button that can tint its button from theme colors instead of an explicit tint. The
 * constructor wraps the context in a theme overlay and reads buttonTint and the
 * useMaterialThemeColors flag from the styled attributes. onAttachedToWindow applies the theme
 * tint only when the flag is set. The theme tint list is built lazily and cached in
 * materialTintList.
 */
package radiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialResources;
import com.pelnodex.rankandroid.R;

public final class MaterialRadioButton extends AppCompatRadioButton {

  /**
   * Row order must match the colors array in getMaterialThemeColorsTintList; a negative attribute
   * means that state is absent.
   */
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
    // The wrapped context goes to super, so getContext() below returns the overlaid context used
    // for attribute lookup.
    super(
            app.theme.ThemeOverlayHelper.wrapContext(
                    context,
                    attrs,
                    R.attr.radioButtonStyle,
                    R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
            attrs);

    Context context2 = getContext();

    TypedArray a =
            context2.obtainStyledAttributes(
                    attrs,
                    R.styleable.MaterialRadioButton,
                    R.attr.radioButtonStyle,
                    R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

    if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
      setButtonTintList(MaterialResources.getColorStateList(context2, a, R.styleable.MaterialRadioButton_buttonTint));
    }

    useMaterialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
    a.recycle();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useMaterialThemeColors) {
      // An explicit buttonTint from XML wins, so theme colors apply only when no tint list exists.
      if (getButtonTintList() == null) {
        setUseMaterialThemeColors(true);
      }
    }
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built once and reused; clearing materialTintList to null makes the next call rebuild it from
    // current theme colors.
    if (materialTintList == null) {
      int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

      int[][] states = ENABLED_CHECKED_STATES;
      int[] colors = new int[states.length];
      // Each color is layered over colorSurface: checked and enabled uses colorControlActivated at
      // full alpha, unchecked and enabled uses colorOnSurface at 0.54, and both disabled states
      // use colorOnSurface at 0.38.
      colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
      colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

      materialTintList = new ColorStateList(states, colors);
    }

    return materialTintList;
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Passing false sets a null tint list, which also drops any buttonTint read from XML.
    setButtonTintList(
            useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

}
