/*
 * Stands in for Firebase components' ComponentFactory: creates a component from the container.
 */
package components;

public interface ComponentCreator {
    Object getInfo(com.google.android.gms.internal.firebase_auth_api.j_2 container);
}
