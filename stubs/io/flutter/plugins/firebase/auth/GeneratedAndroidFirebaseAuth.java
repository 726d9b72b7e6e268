/*
 * Stands in for firebase_auth's Pigeon classes: FlutterError, an error with the code, message and
 * details the Flutter side receives, and PigeonMultiFactorInfo, one enrolled second factor as sent
 * to Dart.
 */
package io.flutter.plugins.firebase.auth;

import java.util.ArrayList;
import java.util.Arrays;

public class GeneratedAndroidFirebaseAuth {
    public static class FlutterError extends RuntimeException {
        public final String code;
        public final Object details;

        public FlutterError(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    public static final class PigeonMultiFactorInfo {
        public final String displayName;
        public final Double enrollmentTimestamp;
        public final String factorId;
        public final String uid;
        public final String phoneNumber;

        public PigeonMultiFactorInfo(String displayName, Double enrollmentTimestamp, String factorId, String uid, String phoneNumber) {
            this.displayName = displayName;
            this.enrollmentTimestamp = enrollmentTimestamp;
            this.factorId = factorId;
            this.uid = uid;
            this.phoneNumber = phoneNumber;
        }

        // The list form the Pigeon codec writes.
        public ArrayList<Object> toList() {
            return new ArrayList<Object>(Arrays.asList(displayName, enrollmentTimestamp, factorId, uid, phoneNumber));
        }
    }
}
