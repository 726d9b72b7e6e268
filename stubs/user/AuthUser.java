/*
 * Stands in for Firebase Auth's user: its app, its info entries (the first is the account's own,
 * provider "firebase"), the ids of its linked providers, metadata and multi-factor entries.
 */
package user;

import java.util.ArrayList;
import java.util.List;

public class AuthUser {
    public final firebase.AppInstance app;
    public final List<UserInfoRecord> userInfos;
    public final List<String> providerIds = new ArrayList<>();
    public UserMetadata metadata;
    public Object accountState;
    public Object accountDetail;
    public List extraEntries;
    public List factorEntries;

    public AuthUser(firebase.AppInstance app, ArrayList userInfos) {
        this.app = app;
        this.userInfos = userInfos;
        for (UserInfoRecord info : this.userInfos) {
            if (!"firebase".equals(info.providerId)) {
                providerIds.add(info.providerId);
            }
        }
    }

    public void setFactorEntries(ArrayList entries) {
        factorEntries = entries;
    }
}
