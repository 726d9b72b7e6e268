/*
 * Stands in for Firebase Installations' InstallationTokenResult.
 */
package installations;

public class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
