package c6;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/* Wraps a sequence so that it can be iterated once only. */
public final class a_2<T> implements b_2<T> {
    public final AtomicReference<b_2<T>> sequence;

    public a_2(b_2<T> sequence) {
        this.sequence = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        b_2<T> once = sequence.getAndSet(null);
        if (once == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return once.iterator();
    }
}
