/*
 * Copies every element of a sequence, in iteration order, into an ArrayList. It returns the list
 * through Kotlin's optimizeReadOnlyList, which substitutes the shared empty list or a
 * single-element list for sizes 0 and 1.
 */
package sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class SequenceCollections extends SequenceHelpers {
    public static final List toList(Sequence sequence) {
        ArrayList destination = new ArrayList();
        Iterator iterator = sequence.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            destination.add(element);
        }

        return CollectionsKt.optimizeReadOnlyList(destination);
    }
}
