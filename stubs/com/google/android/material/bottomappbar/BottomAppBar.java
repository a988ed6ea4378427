/*
 * Stand-in for Material's bottom app bar (Material comes only as an AAR): a Toolbar with the
 * members that the app's bottom-bar listeners use.
 */
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toolbar;

import androidx.appcompat.widget.ActionMenuView;

public class BottomAppBar extends Toolbar {
    /* The running animators that the clear listeners let go at their end. */
    public Animator V;
    public Animator U;
    /* The menu resource waiting to replace the menu; 0 for none. */
    public int pendingMenuResId;

    public BottomAppBar(Context context) {
        super(context);
    }

    /* The x translation that brings the shown menu to the target gravity's side of the bar. */
    public int getActionMenuViewTranslationX(ActionMenuView menuView, int targetGravity, boolean shouldShowMenu) {
        if (!shouldShowMenu) {
            return 0;
        }
        boolean toLeft = (targetGravity == Gravity.START) != (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        int left = toLeft ? getPaddingLeft() : getWidth() - getPaddingRight() - menuView.getWidth();
        return left - menuView.getLeft();
    }

    /* The FAB's x translation for that offset, mirrored in a right-to-left layout. */
    public float getFabTranslationX(int translationOffset) {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -translationOffset : translationOffset;
    }
}
