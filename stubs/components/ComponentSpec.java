/*
 * Stands in for Firebase components' Component: its factory.
 */
package components;

public class ComponentSpec {
    public final ComponentCreator factory;

    public ComponentSpec(ComponentCreator factory) {
        this.factory = factory;
    }
}
