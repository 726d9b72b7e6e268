/*
 * Stands in for Firebase Auth's PhoneMultiFactorInfo: a second factor with its phone number.
 */
package credential;

public class PhoneMultiFactorInfo extends MultiFactorInfo {
    private final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        super(uid, displayName, enrollmentTimestamp);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getFactorId() {
        return "phone";
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
