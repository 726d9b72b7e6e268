/*
 * CommonUtils' error conversions as their library callers use them: FlutterFire's Firebase Auth
 * error to Flutter error, and AndroidX Credentials' framework error types to credential exceptions.
 */
package app.cydetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.credentials.exceptions.domerrors.DomError;
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException;
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException;
import androidx.credentials.internal.FrameworkClassParsingException;
import credential.CredentialConflictException;
import credential.MultiFactorException;
import credential.PhoneCredential;
import credential.PhoneMultiFactorInfo;
import credentialerrors.CanceledCredentialError;
import credentialerrors.CredentialError;
import credentialerrors.InterruptedCredentialError;
import credentialerrors.NoCredentialError;
import credentialerrors.ProviderConfigurationCredentialError;
import credentialerrors.UnknownCredentialError;
import credentialerrors.UnsupportedCredentialError;
import io.flutter.plugins.firebase.auth.FlutterFirebaseMultiFactor;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.FlutterError;
import io.flutter.plugins.firebase.auth.PigeonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;

/**
 * Each test builds its input the way the calling library does, then checks the code, message and
 * details that come back.
 */
public class CommonUtilsErrorsTest {
    /**
     * Only code and details are compared here. Messages are checked separately where they matter.
     * Details go through equals, so an expected Map.of() matches any empty map.
     */
    private static void assertError(FlutterError error, String code, Object details) {
        assertEquals(code, error.code);
        assertEquals(details, error.details);
    }

    /**
     * The multi-factor case also registers the session and resolver in
     * FlutterFirebaseMultiFactor's static maps. The test finds them again through the ids placed
     * in the details.
     */
    @Test
    public void firebaseAuthErrorsBecomeFlutterErrors() {
        // The app is named "cu-app" so the resolver's app name matches a live app. It is deleted
        // once the multi-factor checks finish, so the name does not stay registered.
        firebase.AppInstance.initializeApp(new firebase.AppOptions("1:1:android:1", "p"), "cu-app");
        ArrayList<Object> phones = new ArrayList<>(Collections.singletonList(new PhoneMultiFactorInfo("f1", "Work phone", 1700000000L, "+15550100")));
        user.FactorGroup session = new user.FactorGroup();
        MultiFactorException multiFactor = new MultiFactorException("ERROR_MULTI_FACTOR", "second factor needed");
        // The resolver must carry the same session and app name that the details are expected to
        // expose.
        multiFactor.resolver = new user.FactorResolver(phones, session, "cu-app", null, null, new ArrayList<>());
        FlutterError error = CommonUtils.toFlutterError(multiFactor);
        assertEquals("ERROR_MULTI_FACTOR", error.code);
        // The Flutter error's message is the exception's own message, "second factor needed".
        assertEquals("second factor needed", error.getMessage());
        Map<?, ?> details = (Map<?, ?>) error.details;
        assertEquals("cu-app", details.get("appName"));
        assertEquals(Collections.singletonList(Arrays.asList("Work phone", 1.7e9, "phone", "f1", "+15550100")), details.get("multiFactorHints"));
        // The check is assertSame, so the maps hold the very session and resolver objects and no
        // copies. A later call from Dart with these ids reaches the same objects.
        assertSame(session, FlutterFirebaseMultiFactor.multiFactorSessionMap.get(details.get("multiFactorSessionId")));
        assertSame(multiFactor.resolver, FlutterFirebaseMultiFactor.multiFactorResolverMap.get(details.get("multiFactorResolverId")));
        firebase.AppInstance.getInstance("cu-app").delete();

        // A null throwable returns an "UNKNOWN" error with null details, and nothing is thrown.
        assertError(CommonUtils.toFlutterError(null), "UNKNOWN", null);
        // The network exception is only the cause of a RuntimeException, yet it still maps to
        // "network-request-failed". So the mapping looks at the wrapped cause and not only at the
        // outer type.
        assertError(CommonUtils.toFlutterError(new RuntimeException(new com.google.firebase.FirebaseNetworkException("offline"))), "network-request-failed", null);
        assertError(CommonUtils.toFlutterError(new com.google.firebase.FirebaseApiNotAvailableException("x")), "api-not-available", null);
        assertError(CommonUtils.toFlutterError(new com.google.firebase.FirebaseTooManyRequestsException("x")), "too-many-requests", null);
        // This IllegalArgumentException is recognised by its message text alone and maps to
        // "invalid-verification-code".
        assertError(CommonUtils.toFlutterError(new IllegalArgumentException(
                "Cannot create PhoneAuthCredential without either verificationProof, sessionInfo")), "invalid-verification-code", null);
        // A plain Exception is likewise mapped by its message text, here to
        // "PROVIDER_ALREADY_LINKED".
        assertError(CommonUtils.toFlutterError(new Exception("User has already been linked to the given provider.")),
                "PROVIDER_ALREADY_LINKED", null);
        // The weak-password exception is built with code, message "weak" and reason "too short".
        // The result keeps the code, takes "too short" as its message and has empty, non-null
        // details.
        error = CommonUtils.toFlutterError(new com.google.firebase.auth.FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "weak", "too short"));
        assertError(error, "ERROR_WEAK_PASSWORD", Map.of());
        assertEquals("too short", error.getMessage());

        // An email-in-use conflict with a hint puts that hint in the details under "email".
        CredentialConflictException conflict = new CredentialConflictException("ERROR_EMAIL_ALREADY_IN_USE", "in use");
        conflict.hint = "x@y.z";
        assertError(CommonUtils.toFlutterError(conflict), "ERROR_EMAIL_ALREADY_IN_USE", Map.of("email", "x@y.z"));
        // With the hint cleared and a credential set, the details instead carry an
        // "authCredential" map.
        conflict.hint = null;
        conflict.credential = new PhoneCredential();
        // The credential map gives providerId and signInMethod, both "phone", plus a token. That
        // token is the key under which PigeonParser.authCredentials keeps the original credential
        // object.
        Map<?, ?> credential = (Map<?, ?>) ((Map<?, ?>) CommonUtils.toFlutterError(conflict).details).get("authCredential");
        assertEquals(Arrays.asList("phone", "phone"), Arrays.asList(credential.get("providerId"), credential.get("signInMethod")));
        assertSame(conflict.credential, PigeonParser.authCredentials.get(credential.get("token")));
    }

    /**
     * Get-credential type strings pick the exception class. Each result keeps the full type string
     * and the message.
     */
    @Test
    public void credentialErrorTypesBecomeExceptions() throws Exception {
        String framework = "android.credentials.GetCredentialException.TYPE_";
        // Each row pairs a type string with the class it must produce. Four rows use the framework
        // prefix and two use androidx names.
        Object[][] cases = {{framework + "UNKNOWN", UnknownCredentialError.class},
                {"androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION", UnsupportedCredentialError.class},
                {framework + "INTERRUPTED", InterruptedCredentialError.class},
                {framework + "USER_CANCELED", CanceledCredentialError.class},
                {framework + "NO_CREDENTIAL", NoCredentialError.class},
                {"androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION", ProviderConfigurationCredentialError.class}};
        for (Object[] c : cases) {
            // The message goes in as a StringBuilder and still comes back from getMessage as the
            // plain string "msg".
            CredentialError error = CommonUtils.toGetCredentialException(new StringBuilder("msg"), (String) c[0]);
            assertSame(c[1], error.getClass());
            assertEquals(c[0], error.type);
            assertEquals("msg", error.getMessage());
        }
        // An unrecognised type falls back to UnknownCredentialError and keeps the custom type
        // string unchanged.
        CredentialError custom = CommonUtils.toGetCredentialException("m", "com.example.MY_TYPE");
        assertSame(UnknownCredentialError.class, custom.getClass());
        assertEquals("com.example.MY_TYPE", custom.type);

        // A DOM type is two names joined by "/": the get-DOM-exception type, then the DOM error's
        // own type.
        String dom = "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR";
        CredentialError domError = CommonUtils.toGetCredentialException("denied", dom);
        assertSame(GetPublicKeyCredentialDomException.class, domError.getClass());
        // The part after the slash becomes the DomError's type, while the exception's type stays
        // the whole joined string.
        assertEquals("androidx.credentials.TYPE_NOT_ALLOWED_ERROR", ((GetPublicKeyCredentialDomException) domError).domError.type);
        assertEquals(dom, domError.type);
        assertEquals("denied", domError.getMessage());
        // When the DOM error name after the slash is not recognised, the result falls back to
        // UnknownCredentialError and nothing is thrown. The full joined string is still kept as
        // its type.
        String unknownDom = "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOPE_ERROR";
        CredentialError fallback = CommonUtils.toGetCredentialException("d", unknownDom);
        assertSame(UnknownCredentialError.class, fallback.getClass());
        assertEquals(unknownDom, fallback.type);

        // For create-credential conversion, the class of the third argument picks the result
        // class. The DomError and message are carried over.
        DomError notAllowed = new DomError("androidx.credentials.TYPE_NOT_ALLOWED_ERROR");
        // A Create…DomException template yields a Create…DomException. Its type is the create
        // prefix, "/", and the DomError's type.
        CreatePublicKeyCredentialDomException created = (CreatePublicKeyCredentialDomException) CommonUtils.toCreateCredentialException(notAllowed, "no", new CreatePublicKeyCredentialDomException(null, "t"));
        assertEquals("androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR",
                created.type);
        assertEquals("no", created.getMessage());
        // A Get…DomException template yields a Get…DomException holding the same DomError
        // instance.
        GetPublicKeyCredentialDomException got = (GetPublicKeyCredentialDomException) CommonUtils.toCreateCredentialException(notAllowed, "no", (GetPublicKeyCredentialDomException) domError);
        assertSame(notAllowed, got.domError);
        // A template of any other class, here a plain Exception, throws
        // FrameworkClassParsingException.
        assertThrows(FrameworkClassParsingException.class, () -> CommonUtils.toCreateCredentialException(notAllowed, "no", new Exception()));
    }
}
