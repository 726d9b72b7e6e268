/*
 * Stands in for Firebase core's FirebaseCommonRegistrar: safeValue(value) makes a value safe for the
 * user-agent string by replacing spaces and slashes with underscores.
 */
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
