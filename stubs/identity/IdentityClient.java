/*
 * Stands in for Play services' Identity API client (AuthorizationClient / SignInClient).
 */
package identity;

public class IdentityClient {
}
