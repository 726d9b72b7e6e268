/*
 * Stands in for Firebase Messaging's data-collection event handler, which holds the auto-init
 * setting.
 */
package fcm;

public class AutoInitHandler {
    public final AutoInit autoInit;

    public AutoInitHandler(AutoInit autoInit) {
        this.autoInit = autoInit;
    }
}
