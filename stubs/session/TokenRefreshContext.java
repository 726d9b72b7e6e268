/*
 * Stands in for Firebase Auth's token-refresh state: the API client (api) the fresh token goes to.
 */
package session;

public class TokenRefreshContext {
    public Object api;
}
