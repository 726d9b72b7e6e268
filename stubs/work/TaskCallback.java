/*
 * Stands in for a Play services task callback type.
 */
package work;

public interface TaskCallback {
}
