/*
 * Wraps an iterator as a Sequence that can be iterated only once; a second iteration throws
 * instead of silently seeing an exhausted iterator.
 */
package sequences;

import java.util.Iterator;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

public class SequenceHelpers {
    public static final Sequence constrainOnce(Iterator iterator) {
        Sequence sequence = new IteratorSequence(iterator);
        return !(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(sequence) : sequence;
    }
}
