package sequences;

import c6.b_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequenceCollections extends SequenceHelpers {
    public static final List toList(b_2 sequence) {
        ArrayList destination = new ArrayList();
        Iterator iterator = sequence.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            destination.add(element);
        }

        return t.d_2.H(destination);
    }
}
