/*
 * Stands in for Firebase Auth's account record (GetAccountInfoUser): localId, email,
 * emailVerified, displayName, photoUrl, the linked providers (providerInfo.entries,
 * ProviderUserInfo entries), phoneNumber, the createdAt and lastSignInAt timestamps,
 * accountState and accountDetail, the MFA factors (mfaInfo), further entries (extraEntries).
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public class GetAccountInfoUser {
    public String localId;
    public String email;
    public boolean emailVerified;
    public String displayName;
    public String photoUrl;
    public ProviderUserInfoList providerInfo;
    public String phoneNumber;
    public long createdAt;
    public long lastSignInAt;
    public Object accountState;
    public Object accountDetail;
    public List mfaInfo;
    public List extraEntries;

    public static class ProviderUserInfoList {
        public List entries;
    }
}
