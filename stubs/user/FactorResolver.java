/*
 * Stands in for Firebase Auth's MultiFactorResolver, as the Flutter error mapping reads it
 * (MultiFactorException's resolver): phoneFactors, the session, the app name, the hint, the user
 * being reauthenticated (or null), totpFactors; getHints() lists all hints.
 */
package user;

import java.util.ArrayList;
import java.util.List;

public class FactorResolver {
    public final ArrayList phoneFactors;
    public final FactorGroup session;
    public final String appName;
    public final credential.MultiFactorHint hint;
    public final AuthUser user;
    public final ArrayList totpFactors;

    public FactorResolver(ArrayList phoneFactors, FactorGroup session, String appName, credential.MultiFactorHint hint, AuthUser user, ArrayList totpFactors) {
        this.phoneFactors = phoneFactors;
        this.session = session;
        this.appName = appName;
        this.hint = hint;
        this.user = user;
        this.totpFactors = totpFactors;
    }

    public List getHints() {
        ArrayList hints = new ArrayList(phoneFactors);
        hints.addAll(totpFactors);
        return hints;
    }
}
