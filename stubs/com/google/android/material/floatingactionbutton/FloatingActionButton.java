/*
 * Stand-in for Material's floating action button (Material comes only as an AAR): an ImageButton
 * that shows itself and tells its listener.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    /* Shows the button, then tells the listener. */
    public void show(OnVisibilityChangedListener listener, boolean fromUser) {
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShown(this);
        }
    }

    /* Told when the button has hidden or shown. */
    public static class OnVisibilityChangedListener {
        public void onHidden(FloatingActionButton button) {
        }

        public void onShown(FloatingActionButton button) {
        }
    }
}
