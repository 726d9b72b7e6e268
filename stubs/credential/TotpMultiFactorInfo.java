/*
 * Stands in for Firebase Auth's TotpMultiFactorInfo.
 */
package credential;

public class TotpMultiFactorInfo extends MultiFactorInfo {
    public TotpMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp) {
        super(uid, displayName, enrollmentTimestamp);
    }

    @Override
    public String getFactorId() {
        return "totp";
    }
}
