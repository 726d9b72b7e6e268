/*
 * Stands in for firebase_auth's Pigeon parser: multi-factor hints to PigeonMultiFactorInfo, and an
 * auth credential to the map sent to Dart (the credential is kept in authCredentials under its
 * token).
 */
package io.flutter.plugins.firebase.auth;

import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.PigeonMultiFactorInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PigeonParser {
    // Credentials handed to Dart, by token.
    public static final Map<Integer, Object> authCredentials = new HashMap<>();

    public static List<Object> multiFactorInfoToPigeon(List<?> hints) {
        List<Object> output = new ArrayList<>();
        for (Object hint : hints) {
            credential.MultiFactorInfo info = (credential.MultiFactorInfo) hint;
            String phoneNumber = info instanceof credential.PhoneMultiFactorInfo ? ((credential.PhoneMultiFactorInfo) info).getPhoneNumber() : null;
            output.add(new PigeonMultiFactorInfo(info.getDisplayName(), (double) info.getEnrollmentTimestamp(), info.getFactorId(), info.getUid(), phoneNumber));
        }
        return output;
    }

    public static Object parseAuthCredential(Object authCredential) {
        credential.Credential credential = (credential.Credential) authCredential;
        int token = credential.hashCode();
        authCredentials.put(token, credential);
        Map<String, Object> output = new HashMap<>();
        output.put("providerId", credential.getProvider());
        output.put("signInMethod", credential.getSignInMethod());
        output.put("token", token);
        return output;
    }
}
