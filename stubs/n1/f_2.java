/*
 * Stand-in for the thread class of kotlin.concurrent.thread { }: runs the given function.
 */
package n1;

import kotlin.jvm.functions.Function0;

public final class f_2 extends Thread {
    private final Function0<?> b;

    public f_2(Function0<?> b) {
        this.b = b;
    }

    @Override
    public void run() {
        b.invoke();
    }
}
