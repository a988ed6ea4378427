package c6;

import java.util.Iterator;

/* A sequence of items. */
public interface b_2<T> {
    Iterator<T> iterator();
}
