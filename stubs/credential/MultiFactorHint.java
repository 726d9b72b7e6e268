/*
 * Stands in for Firebase Auth's hint about the second factor a sign-in needs.
 */
package credential;

public class MultiFactorHint {
}
