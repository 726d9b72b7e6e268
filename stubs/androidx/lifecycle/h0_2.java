/*
 * Stands in for AndroidX ProcessLifecycleOwner: a = started count, b = resumed count, c = pause
 * sent, d = stop sent, f = the process lifecycle.
 */
package androidx.lifecycle;

public class h0_2 implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final LifecycleRegistry f = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }
}
