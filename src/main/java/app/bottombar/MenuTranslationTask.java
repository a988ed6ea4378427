/*
 * Runnable that sets the action menu view's x translation to the value the bottom bar computes for
 * a target gravity and show flag. All inputs are captured at creation, so the task can be posted
 * and run later.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuTranslationTask implements Runnable {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int targetGravity;
    public final boolean shouldShowMenu;

    public MenuTranslationTask(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int targetGravity, boolean shouldShowMenu) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = actionMenuView;
        this.targetGravity = targetGravity;
        this.shouldShowMenu = shouldShowMenu;
    }

    @Override
    public final void run() {
        // The translation is computed when the task runs, not when it is built, so a posted task
        // measures the menu as laid out at that time.
        this.menuView.setTranslationX(this.bottomAppBar.getActionMenuViewTranslationX(this.menuView, this.targetGravity, this.shouldShowMenu));
    }
}
