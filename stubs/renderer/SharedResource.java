/*
 * Stand-in for a library's reference-counted resource and its releaser.
 */
package renderer;

public class SharedResource {
    public int refCount;
    public final Releaser releaser;

    public SharedResource(int refCount, Releaser releaser) {
        this.refCount = refCount;
        this.releaser = releaser;
    }

    public interface Releaser {
        void release();
    }
}
