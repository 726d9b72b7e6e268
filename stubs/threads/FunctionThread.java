/*
 * Stands in for the thread class of kotlin.concurrent.thread { } (an anonymous Thread subclass in
 * kotlin-stdlib): runs the given function.
 */
package threads;

import kotlin.jvm.functions.Function0;

public final class FunctionThread extends Thread {
    private final Function0<?> block;

    public FunctionThread(Function0<?> block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.invoke();
    }
}
