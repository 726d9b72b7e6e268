/*
 * Stand-in for a library callback that receives a result.
 */
package common;

public interface ResultSink {
    void deliver(Object result);
}
