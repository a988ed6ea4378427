/*
 * Animator listener that sets the bar's U field to null when the animation ends. The start
 * callback only checks that the bar reference is non-null.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public final class BottomAppBarEndListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarEndListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Objects.requireNonNull(bottomAppBar);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BottomAppBar bottomAppBar = this.bottomAppBar;
        Objects.requireNonNull(bottomAppBar);
        // Clearing U here rather than at the start leaves it as set while the animation runs.
        bottomAppBar.U = null;
    }
}
