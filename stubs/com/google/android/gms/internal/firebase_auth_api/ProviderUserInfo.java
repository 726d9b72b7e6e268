/*
 * Stands in for Firebase Auth's linked-provider record: uid, displayName, photoUrl, providerId,
 * rawUserInfo, phoneNumber, email.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class ProviderUserInfo {
    public String uid;
    public String displayName;
    public String photoUrl;
    public String providerId;
    public String rawUserInfo;
    public String phoneNumber;
    public String email;
}
