/*
 * Stand-in for a library's queued message job.
 */
package messages;

public interface MessageTask {
    void execute();
}
