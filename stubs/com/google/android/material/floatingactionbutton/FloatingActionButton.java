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

    /* Shows the button, then calls the listener's b(). */
    public void m(a_2 listener, boolean fromUser) {
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.b();
        }
    }

    /* Told when the button has hidden (a) or shown (b). */
    public static class a_2 {
        public void a(FloatingActionButton button) {
        }

        public void b() {
        }
    }
}
