/*
 * Kotlin Sequence that returns the same wrapped iterator from every iterator() call. A second walk
 * therefore resumes where the first one stopped, and finds nothing once the iterator is used up.
 */
package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/* The sequence over a given iterator. */
public final class IteratorSequence<T> implements Sequence<T> {
    public final Iterator<T> iterator;

    public IteratorSequence(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<T> iterator() {
        return iterator;
    }
}
