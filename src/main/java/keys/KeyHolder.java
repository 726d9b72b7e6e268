/*
 * A key whose value a converter turns into a primitive (MultiCallback.verify).
 */
package keys;

public interface KeyHolder {
    Object value();
}
