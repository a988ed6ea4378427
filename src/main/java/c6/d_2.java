package c6;

import java.util.Iterator;

/* The sequence over a given iterator. */
public final class d_2<T> implements b_2<T> {
    public final Iterator<T> iterator;

    public d_2(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<T> iterator() {
        return iterator;
    }
}
