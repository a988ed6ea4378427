package m0;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public final class b_2 {
    /* A compound button's button tint list. */
    public static final class a_2 {
        public static void c(CompoundButton button, ColorStateList list) {
            button.setButtonTintList(list);
        }

        public static ColorStateList a(CompoundButton button) {
            return button.getButtonTintList();
        }
    }
}
