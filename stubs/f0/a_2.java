/*
 * Stands in for AndroidX Credentials' DomError: a WebAuthn DOM error, by its type (a). TYPES lists
 * the known ones.
 */
package f0;

import java.util.Arrays;
import java.util.List;

public class a_2 {
    public static final List<String> TYPES = Arrays.asList("ABORT", "CONSTRAINT", "DATA_CLONE", "DATA", "ENCODING",
            "HIERARCHY_REQUEST", "IN_USE_ATTRIBUTE", "INVALID_CHARACTER", "INVALID_ACCESS", "INVALID_MODIFICATION",
            "INVALID_NODE_TYPE", "INVALID_STATE", "NAMESPACE", "NETWORK", "NO_MODIFICATION_ALLOWED", "NOT_ALLOWED",
            "NOT_FOUND", "NOT_READABLE", "NOT_SUPPORTED", "OPERATION", "OPT_OUT", "QUOTA_EXCEEDED", "READ_ONLY",
            "SECURITY", "SYNTAX", "TIMEOUT", "TRANSACTION_INACTIVE", "UNKNOWN", "VERSION", "WRONG_DOCUMENT");

    public final String a;

    public a_2(String type) {
        this.a = type;
    }

    // The DomError whose type is androidx.credentials.TYPE_<NAME>_ERROR for a known NAME, else null.
    public static a_2 of(String type) {
        String prefix = "androidx.credentials.TYPE_";
        if (type.startsWith(prefix) && type.endsWith("_ERROR")
                && TYPES.contains(type.substring(prefix.length(), type.length() - "_ERROR".length()))) {
            return new a_2(type);
        }
        return null;
    }
}
