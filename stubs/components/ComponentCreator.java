/*
 * Stands in for Firebase components' ComponentFactory: creates a component from the container.
 */
package components;

public interface ComponentCreator {
    Object getInfo(com.google.firebase.components.ComponentContainer container);
}
