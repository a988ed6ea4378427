/*
 * Once the FAB finishes hiding, moves it to the x translation the bar computes for the stored
 * offset and then shows it again, so the button reappears at its new place. The inner shown
 * listener only null-checks the bar.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

public final class FabTranslationListener extends FloatingActionButton.OnVisibilityChangedListener {
    public final BottomAppBar bottomAppBar;
    public final int translationOffset;

    public FabTranslationListener(BottomAppBar bottomAppBar, int translationOffset) {
        this.bottomAppBar = bottomAppBar;
        this.translationOffset = translationOffset;
    }

    @Override
    public final void onHidden(FloatingActionButton floatingActionButton) {
        // Translating while the button is hidden keeps the jump to the new position out of view.
        floatingActionButton.setTranslationX(bottomAppBar.getFabTranslationX(translationOffset));
        floatingActionButton.show(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public final void onShown(FloatingActionButton fab) {
                BottomAppBar bar = FabTranslationListener.this.bottomAppBar;
                Objects.requireNonNull(bar);
            }
        }, true);
    }
}
