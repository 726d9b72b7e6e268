/*
 * Stands in for Firebase core's LibraryVersion: a library name and its version for the user agent.
 */
package useragent;

public class VersionEntry {
    public final String name;
    public final String version;

    public VersionEntry(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
