/*
 * Stand-in for kotlin-stdlib's sequence sources: kind 2 is CharSequence.lineSequence(), kind 3
 * Iterable.asSequence(); both hand on to the stdlib.
 */
package sequences;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

public final class ListSequence implements Sequence {
    private final Sequence source;

    public ListSequence(Object source, int kind) {
        this.source = kind == 2 ? StringsKt.lineSequence((CharSequence) source) : CollectionsKt.asSequence((Iterable) source);
    }

    @Override
    public Iterator iterator() {
        return source.iterator();
    }
}
