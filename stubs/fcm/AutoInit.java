/*
 * Stands in for Firebase Messaging's auto-init setting and the FirebaseMessaging it belongs to.
 */
package fcm;

public class AutoInit {
    public final Object owner;
    public boolean enabled;

    public AutoInit(Object owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
