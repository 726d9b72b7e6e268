/*
 * Stands in for Firebase Auth's multi-factor session: the phone and TOTP factors and the pending
 * credential's session id.
 */
package user;

import java.util.ArrayList;

public class FactorGroup {
    public ArrayList phoneFactors;
    public ArrayList totpFactors;
    public String sessionId;
}
