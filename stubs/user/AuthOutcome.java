/*
 * Stands in for Firebase Auth's AuthResult: the signed-in user's id and email, the provider and
 * whether the user is new.
 */
package user;

public class AuthOutcome {
    public final String uid;
    public final String email;
    public final String providerId;
    public final boolean isNewUser;

    public AuthOutcome(String uid, String email, String providerId, boolean isNewUser) {
        this.uid = uid;
        this.email = email;
        this.providerId = providerId;
        this.isNewUser = isNewUser;
    }
}
