/*
 * Stands in for two library helpers under one name: the AutoValue null check (reportNull throws
 * NullPointerException) and Firebase core's version extractor, whose kind picks the property.
 */
package analytics;

public class SharedHelper {
    public final int kind;

    public SharedHelper(int kind) {
        this.kind = kind;
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }
}
