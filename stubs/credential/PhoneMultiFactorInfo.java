/*
 * Stands in for Firebase Auth's PhoneMultiFactorInfo.
 */
package credential;

public class PhoneMultiFactorInfo extends MultiFactorInfo {
    @Override
    public String getFactorId() {
        return "phone";
    }
}
