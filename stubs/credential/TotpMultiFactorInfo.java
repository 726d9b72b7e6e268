/*
 * Stands in for Firebase Auth's TotpMultiFactorInfo.
 */
package credential;

public class TotpMultiFactorInfo extends MultiFactorInfo {
    @Override
    public String getFactorId() {
        return "totp";
    }
}
