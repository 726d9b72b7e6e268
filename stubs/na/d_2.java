/*
 * Stand-in for the obfuscated name of kotlin.collections.AbstractCollection.
 */
package na;

public abstract class d_2<E> extends kotlin.collections.AbstractCollection<E> {
}
