/*
 * Stands in for Firebase Auth's EmailAuthCredential: email with a password, or with an email-link
 * sign-in code (linkCode), which signs in by "emailLink".
 */
package credential;

public class EmailCredential extends Credential {
    public final String email;
    public final String password;
    public final String linkCode;

    public EmailCredential(String email, String password, String linkCode) {
        this.email = email;
        this.password = password;
        this.linkCode = linkCode;
    }

    @Override
    public String getProvider() {
        return "password";
    }

    @Override
    public String getSignInMethod() {
        return android.text.TextUtils.isEmpty(linkCode) ? "password" : "emailLink";
    }
}
