/*
 * Finishes a menu animation on the bottom bar. When the animation ends without being cancelled, it
 * swaps in any pending menu resource. It then sets the action menu's x translation for the target
 * gravity and show flag through MenuTranslationTask. A cancelled animation leaves both the menu
 * and the translation untouched.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public final class MenuAnimationListener extends AnimatorListenerAdapter {
    /**
     * Set by onAnimationCancel. Animator still calls onAnimationEnd after a cancel, so this flag
     * is what stops the end work.
     */
    public boolean cancelled;
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int targetGravity;
    public final boolean shouldShowMenu;

    public MenuAnimationListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int targetGravity, boolean shouldShowMenu) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = actionMenuView;
        this.targetGravity = targetGravity;
        this.shouldShowMenu = shouldShowMenu;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.cancelled) {
            return;
        }
        BottomAppBar bottomAppBar = this.bottomAppBar;
        // Read before pendingMenuResId is reset to 0 below, so the later choice between posting
        // and running directly still knows whether a menu was inflated.
        boolean menuChanged = bottomAppBar.pendingMenuResId != 0;
        int pendingMenu = bottomAppBar.pendingMenuResId;
        if (pendingMenu != 0) {
            bottomAppBar.pendingMenuResId = 0;
            bottomAppBar.getMenu().clear();
            bottomAppBar.inflateMenu(pendingMenu);
        }
        BottomAppBar bar = this.bottomAppBar;
        Objects.requireNonNull(bar);
        MenuTranslationTask task = new MenuTranslationTask(bar, this.menuView, this.targetGravity, this.shouldShowMenu);
        // after a menu change, wait for the new menu to be laid out
        if (menuChanged) {
            // Example: a nonzero pending id makes menuChanged true, so the translation waits for a
            // later pass of the view's message queue; with 0 it is applied at once.
            this.menuView.post(task);
        } else {
            task.run();
        }
    }
}
