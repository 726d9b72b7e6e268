/*
 * Stand-in for a library holder of a view that is refreshed only when ready.
 */
package views;

public class ViewHost {
    public final Target view;

    public ViewHost(Target view) {
        this.view = view;
    }

    public interface Target {
        boolean isReady();

        void refresh();
    }
}
