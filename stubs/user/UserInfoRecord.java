/*
 * Stands in for Firebase Auth's user info entry (one per provider of a user).
 */
package user;

import android.net.Uri;

public class UserInfoRecord {
    public String uid;
    public String providerId;
    public String email;
    public String displayName;
    public String photoUrl;
    public Uri photoUri;
    public boolean emailVerified;
    public String rawUserInfo;
    public String phoneNumber;
}
