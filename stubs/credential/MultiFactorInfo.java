/*
 * Stands in for Firebase Auth's MultiFactorInfo: an enrolled second factor.
 */
package credential;

public abstract class MultiFactorInfo {
    public abstract String getFactorId();
}
