/*
 * Stands in for one data transport event-metadata row.
 */
package store;

public class Metadata {
    public final String name;
    public final String value;

    public Metadata(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
