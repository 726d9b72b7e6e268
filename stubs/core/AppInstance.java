/*
 * Stands in for FirebaseApp as FirebaseAuth and FirebaseAuthHelper see it: the abstract supertype
 * of the one concrete app class, firebase.AppInstance. name and b both hold the app's name;
 * checkActive() and a() both fail once the app is deleted.
 */
package core;

public abstract class AppInstance {
    public final String name;
    public final String b;
    protected boolean deleted;

    protected AppInstance(String name) {
        this.name = name;
        this.b = name;
    }

    public void checkActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp " + name + " was deleted");
        }
    }

    public void a() {
        checkActive();
    }
}
