/*
 * Stands in for FirebaseApp's static lookup by name; hands on to firebase.AppInstance.
 */
package p7;

public final class g_2 {
    private g_2() {
    }

    public static core.AppInstance f(String name) {
        return firebase.AppInstance.getInstance(name);
    }
}
