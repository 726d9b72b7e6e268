/*
 * Stands in for AndroidX ComponentActivity's fully-drawn executor: the runnable waiting for the
 * next frame.
 */
package activity;

public class DeferredRunner {
    public Runnable pending;
}
