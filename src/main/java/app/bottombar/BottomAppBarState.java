/*
 * Value holder that adds bar and FAB geometry fields to EdgeShape and declares no behaviour of its
 * own.
 */
package app.bottombar;

import shape.EdgeShape;

public final class BottomAppBarState extends EdgeShape implements Cloneable {
    public float barLeft;
    public float fabTranslationX;
    public float fabWidth;
    public float fabHeight;
    public float fabTop;
}
