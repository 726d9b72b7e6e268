/*
 * Stand-in for kotlin-stdlib's empty list: hands on to CollectionsKt.emptyList().
 */
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyLists {
    public static final List list = CollectionsKt.emptyList();

    private EmptyLists() {
    }
}
