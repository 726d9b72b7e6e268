/*
 * Stands in for firebase_auth's PigeonMultiFactorInfo: one enrolled second factor as sent to Dart.
 */
package da;

import java.util.ArrayList;
import java.util.Arrays;

public final class d0_2 {
    public final String displayName;
    public final Double enrollmentTimestamp;
    public final String factorId;
    public final String uid;
    public final String phoneNumber;

    public d0_2(String displayName, Double enrollmentTimestamp, String factorId, String uid, String phoneNumber) {
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.factorId = factorId;
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    // The list form the Pigeon codec writes.
    public Object a() {
        return new ArrayList<Object>(Arrays.asList(displayName, enrollmentTimestamp, factorId, uid, phoneNumber));
    }
}
