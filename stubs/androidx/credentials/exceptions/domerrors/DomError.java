/*
 * Stands in for AndroidX Credentials' DomError: a WebAuthn DOM error, by its type. TYPES lists the
 * known ones.
 */
package androidx.credentials.exceptions.domerrors;

import java.util.Arrays;
import java.util.List;

public class DomError {
    public static final List<String> TYPES = Arrays.asList("ABORT", "CONSTRAINT", "DATA_CLONE", "DATA", "ENCODING",
            "HIERARCHY_REQUEST", "IN_USE_ATTRIBUTE", "INVALID_CHARACTER", "INVALID_ACCESS", "INVALID_MODIFICATION",
            "INVALID_NODE_TYPE", "INVALID_STATE", "NAMESPACE", "NETWORK", "NO_MODIFICATION_ALLOWED", "NOT_ALLOWED",
            "NOT_FOUND", "NOT_READABLE", "NOT_SUPPORTED", "OPERATION", "OPT_OUT", "QUOTA_EXCEEDED", "READ_ONLY",
            "SECURITY", "SYNTAX", "TIMEOUT", "TRANSACTION_INACTIVE", "UNKNOWN", "VERSION", "WRONG_DOCUMENT");

    public final String type;

    public DomError(String type) {
        this.type = type;
    }

    // The DomError whose type is androidx.credentials.TYPE_<NAME>_ERROR for a known NAME, else null.
    public static DomError of(String type) {
        String prefix = "androidx.credentials.TYPE_";
        if (type.startsWith(prefix) && type.endsWith("_ERROR")
                && TYPES.contains(type.substring(prefix.length(), type.length() - "_ERROR".length()))) {
            return new DomError(type);
        }
        return null;
    }
}
