/*
 * Stands in for Firebase Auth's MultiFactorResolver, under the field names the Flutter error
 * mapping reads (t7.l_2's resolver): a phone factors, b the session, c the app name, d the hint,
 * e the user being reauthenticated (or null), f TOTP factors; l() lists all hints.
 */
package user;

import java.util.ArrayList;
import java.util.List;

public class FactorResolver {
    public final ArrayList a;
    public final FactorGroup b;
    public final String c;
    public final credential.MultiFactorHint d;
    public final AuthUser e;
    public final ArrayList f;

    public FactorResolver(ArrayList phoneFactors, FactorGroup session, String appName, credential.MultiFactorHint hint, AuthUser user, ArrayList totpFactors) {
        this.a = phoneFactors;
        this.b = session;
        this.c = appName;
        this.d = hint;
        this.e = user;
        this.f = totpFactors;
    }

    public List l() {
        ArrayList hints = new ArrayList(a);
        hints.addAll(f);
        return hints;
    }
}
