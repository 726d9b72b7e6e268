/*
 * Stands in for FlutterFire auth's result parser (not about themes): turns a sign-in outcome into
 * the reply map Dart reads (user, additionalUserInfo, credential).
 */
package detect;

import java.util.HashMap;
import java.util.Map;

import user.AuthOutcome;

public final class ThemeDetector {
    private ThemeDetector() {
    }

    public static Object convert(AuthOutcome outcome) {
        Map<String, Object> user = new HashMap<>();
        user.put("uid", outcome.uid);
        user.put("email", outcome.email);
        Map<String, Object> info = new HashMap<>();
        info.put("isNewUser", outcome.isNewUser);
        info.put("providerId", outcome.providerId);
        Map<String, Object> reply = new HashMap<>();
        reply.put("user", user);
        reply.put("additionalUserInfo", info);
        reply.put("credential", null);
        return reply;
    }
}
