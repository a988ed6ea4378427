package shape;

/* The base of BottomAppBarState. */
public class EdgeShape {
}
