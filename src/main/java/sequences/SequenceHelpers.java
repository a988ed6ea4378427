package sequences;

import c6.a_2;
import c6.b_2;
import c6.d_2;

import java.util.Iterator;

public class SequenceHelpers extends t.d_2 {
    public static final b_2 constrainOnce(Iterator iterator) {
        b_2 sequence = new d_2(iterator);
        return !(sequence instanceof a_2) ? new a_2<>(sequence) : sequence;
    }
}
