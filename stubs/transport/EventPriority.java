/*
 * Stands in for data transport's Priority, in the order of its stored integers (0, 1, 2).
 */
package transport;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
