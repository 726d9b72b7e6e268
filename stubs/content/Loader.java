/*
 * Stands in for AndroidX's Loader as the loader dump reads it: its listener, state flags and
 * running or cancelling task.
 */
package content;

public class Loader {
    public Object listener;
    public boolean started;
    public boolean contentChanged;
    public boolean abandoned;
    public boolean reset;
    public Object task;
    public Object cancellingTask;
}
