/*
 * Stands in for kotlinx-coroutines' DispatchException: a dispatcher failed, with the cause in a.
 */
package ib;

public class m0_2 extends Exception {
    public final Throwable a;

    public m0_2(Throwable cause) {
        super(cause);
        this.a = cause;
    }
}
