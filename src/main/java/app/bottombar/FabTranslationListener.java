package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

public final class FabTranslationListener extends FloatingActionButton.a_2 {
    public final BottomAppBar bottomAppBar;
    public final int translationOffset;

    public FabTranslationListener(BottomAppBar bottomAppBar, int translationOffset) {
        this.bottomAppBar = bottomAppBar;
        this.translationOffset = translationOffset;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        floatingActionButton.setTranslationX(bottomAppBar.F(translationOffset));
        floatingActionButton.m(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                BottomAppBar bar = FabTranslationListener.this.bottomAppBar;
                int staticValue = BottomAppBar.i0_3;
                Objects.requireNonNull(bar);
            }
        }, true);
    }
}
