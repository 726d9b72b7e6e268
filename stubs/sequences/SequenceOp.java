/*
 * Stand-in for kotlin-stdlib's sequence operations: kind 0 is distinctBy(selector), kind 2
 * sortedWith(comparator); both hand on to SequencesKt.
 */
package sequences;

import java.util.Comparator;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SequenceOp implements Sequence {
    private final Sequence result;

    public SequenceOp(int kind, Sequence source, Object argument) {
        this.result = kind == 0 ? SequencesKt.distinctBy(source, (Function1) argument) : SequencesKt.sortedWith(source, (Comparator) argument);
    }

    @Override
    public Iterator iterator() {
        return result.iterator();
    }
}
