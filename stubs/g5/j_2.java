/*
 * Stands in for firebase_auth's Pigeon parser: multi-factor hints to PigeonMultiFactorInfo, and an
 * auth credential to the map sent to Dart (the credential is kept under its token).
 */
package g5;

import da.d0_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class j_2 {
    // Credentials handed to Dart, by token.
    public static final Map<Integer, Object> a = new HashMap<>();

    public static List<Object> B(List<?> hints) {
        List<Object> output = new ArrayList<>();
        for (Object hint : hints) {
            credential.MultiFactorInfo info = (credential.MultiFactorInfo) hint;
            String phoneNumber = info instanceof credential.PhoneMultiFactorInfo ? ((credential.PhoneMultiFactorInfo) info).getPhoneNumber() : null;
            output.add(new d0_2(info.getDisplayName(), (double) info.getEnrollmentTimestamp(), info.getFactorId(), info.getUid(), phoneNumber));
        }
        return output;
    }

    public static Object E(Object authCredential) {
        credential.Credential credential = (credential.Credential) authCredential;
        int token = credential.hashCode();
        a.put(token, credential);
        Map<String, Object> output = new HashMap<>();
        output.put("providerId", credential.getProvider());
        output.put("signInMethod", credential.getSignInMethod());
        output.put("token", token);
        return output;
    }
}
