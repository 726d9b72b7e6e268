/*
 * Stands in for AndroidX OnBackPressedDispatcher: the platform back dispatcher it registers with.
 */
package activity;

import android.window.OnBackInvokedDispatcher;

public class BackDispatcher {
    public OnBackInvokedDispatcher invokedDispatcher;

    public void setOnBackInvokedDispatcher(OnBackInvokedDispatcher invokedDispatcher) {
        this.invokedDispatcher = invokedDispatcher;
    }
}
