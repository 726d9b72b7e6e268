/*
 * FirebaseAuthHelper's roles, each called as its library caller would: HPKE ids, AES key sizes,
 * the PRF split, the primitive factory, token claims, users, requests and their completion,
 * identity calls over a Parcel, auth callbacks, loader diagnostics, track lookup, the event-store
 * factory, source removal and channel binding.
 */
package app.firebase.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.util.Base64;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.ClearTokenRequest;
import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.PendingSourceRegistry;
import com.google.android.gms.internal.firebase_auth_api.*;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.subtle.EllipticCurves.CurveType;
import com.google.crypto.tink.subtle.Hex;
import com.google.crypto.tink.subtle.PrfAesCmac;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test builds FirebaseAuthHelper through a different constructor or factory. payload and
 * secondary hold different things per role, as the assertions show: a key size, a variant, token
 * timestamps or a KDF.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthRolesTest {
    /**
     * Minimal Tink key with no parameters and no id requirement, equal only to itself. Its only
     * use is as the key class the primitive registry is looked up by.
     */
    static class TestKey extends Key {
        public Parameters getParameters() { return null; }
        public Integer getIdRequirementOrNull() { return null; }
        public boolean equalsKey(Key other) { return other == this; }
    }

    /**
     * Request whose reported name each test chooses.
     */
    static class Op extends ApiRequest {
        final String name;

        Op(String name) {
            this.name = name;
        }

        @Override
        public String name() {
            return name;
        }
    }

    /**
     * One recorder for all four callback interfaces; every call appends to got in call order.
     * Statuses are stored as "code message" and string errors get an "h " prefix, so one list
     * shows which path each reply took.
     */
    static class Calls implements ApiCallback, ApiErrorCallback, user.UserCallback, user.UserErrorCallback {
        final List<Object> got = new ArrayList<>();

        public void onFailure(Status status) { got.add(status.statusCode + " " + status.message); }
        public void onSuccess() { got.add("done"); }
        public void onResult(Object result) { got.add(result); }
        public void onMfaEnrollmentStarted(StartMfaEnrollmentResponse response) { got.add(response); }
        public void onError(String error) { got.add("h " + error); }
    }

    /**
     * Credential whose provider, google.com, is already among the providers in account(), so the
     * link flow rejects it up front.
     */
    static class Federated extends credential.Credential {
        public String getProvider() {
            return "google.com";
        }
    }

    /**
     * Initializes an app with fixed options under the given name; each caller passes its own name.
     */
    static firebase.AppInstance app(String name) {
        return firebase.AppInstance.initializeApp(new firebase.AppOptions("1:1:android:1", "demo"), name);
    }

    /**
     * Fully filled account with one linked google.com provider. The tests check how each field
     * lands in the built user.
     */
    static GetAccountInfoUser account() {
        GetAccountInfoUser account = new GetAccountInfoUser();
        account.localId = "uid1";
        account.email = "a@b.c";
        account.emailVerified = true;
        account.displayName = "Ann";
        account.photoUrl = "https://x/p.png";
        account.phoneNumber = "+100";
        account.createdAt = 1000;
        account.lastSignInAt = 2000;
        ProviderUserInfo google = new ProviderUserInfo();
        google.uid = "g-1";
        google.providerId = "google.com";
        google.displayName = "Ann G";
        // The empty photo URL is expected to come out as a null photoUri.
        google.photoUrl = "";
        google.email = "a@gmail.com";
        google.rawUserInfo = "{}";
        account.providerInfo = new GetAccountInfoUser.ProviderUserInfoList();
        account.providerInfo.entries = Arrays.asList(google);
        account.accountState = "state";
        account.accountDetail = "detail";
        account.mfaInfo = Arrays.asList("factor");
        return account;
    }

    /**
     * Asserts that the task failed and returns its exception. Tests call it only on sources they
     * have already completed.
     */
    static Throwable failure(Task task) {
        assertFalse(task.isSuccessful());
        return task.getException();
    }

    @Test
    public void hpkeIdsByCurveAndKdf() throws Exception {
        // P-256, P-384 and P-521 give the two-byte KEM ids 0x0010, 0x0011 and 0x0012.
        assertArrayEquals(new byte[] {0, 0x10}, FirebaseAuthHelper.forCurve(CurveType.NIST_P256).getHpkeId());
        FirebaseAuthHelper p384 = FirebaseAuthHelper.forCurve(CurveType.NIST_P384);
        assertArrayEquals(new byte[] {0, 0x11}, p384.getHpkeId());
        // For P-384 the helper also holds an HKDF over HmacSha384.
        assertEquals("HmacSha384", ((HkdfHpkeKdf) p384.secondary).macAlgorithm);
        assertArrayEquals(new byte[] {0, 0x12}, FirebaseAuthHelper.forCurve(CurveType.NIST_P521).getHpkeId());

        // Built around an HKDF with HmacSha256, this helper reports the X25519 KEM id 0x0020.
        FirebaseAuthHelper x25519 = new FirebaseAuthHelper(new HkdfHpkeKdf(26, "HmacSha256", false));
        assertArrayEquals(new byte[] {0, 0x20}, x25519.getHpkeId());
        // No Conscrypt here, so the built-in engine is taken.
        assertTrue(x25519.secondary instanceof X25519HpkeKem.X25519Java);
        // With HmacSha384 the KDF is valid but no KEM id exists, while HmacMd5 already fails at
        // the KDF. Md5 gets the KDF message rather than the KEM one, so the KDF id is resolved
        // first.
        assertEquals("Could not determine HPKE KEM ID", assertThrows(GeneralSecurityException.class,
                () -> new FirebaseAuthHelper(new HkdfHpkeKdf(26, "HmacSha384", false)).getHpkeId()).getMessage());
        assertEquals("Could not determine HPKE KDF ID", assertThrows(GeneralSecurityException.class,
                () -> new FirebaseAuthHelper(new HkdfHpkeKdf(26, "HmacMd5", false)).getHpkeId()).getMessage());
    }

    @Test
    public void aesKeySizesAndTemplates() throws Exception {
        Variant variant = new Variant(1, "TINK", false);
        // Kind 24 builds AES-GCM-SIV key formats, and setKeySize stores the size in payload.
        FirebaseAuthHelper gcmSiv = new FirebaseAuthHelper(24, variant, null);
        gcmSiv.setKeySize(16);
        assertEquals(16, gcmSiv.payload);
        // The expected message for 24 bytes is taken from Tink's own builder, so the helper's
        // rejection must carry the builder's message unchanged.
        String tink = assertThrows(InvalidAlgorithmParameterException.class, () -> AesGcmSivParameters.builder().setKeySizeBytes(24)).getMessage();
        assertEquals(tink, assertThrows(InvalidAlgorithmParameterException.class, () -> gcmSiv.setKeySize(24)).getMessage());
        // A rejected size leaves the earlier 16 in place.
        assertEquals(16, gcmSiv.payload);
        // The template carries the stored size and the very same variant instance.
        i6_2 template = gcmSiv.buildKeyTemplate();
        assertEquals(16, template.keySizeBytes);
        assertSame(variant, template.variant);

        // Kind 25 accepts only 32, 48 and 64 bytes.
        FirebaseAuthHelper siv = new FirebaseAuthHelper(25, variant, null);
        assertEquals("Invalid key size 16; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported",
                assertThrows(InvalidAlgorithmParameterException.class, () -> siv.setKeySize(16)).getMessage());
        // Building a format before any size is set fails rather than falling back to a default.
        assertEquals("Key size is not set", assertThrows(GeneralSecurityException.class, siv::buildKeyFormat).getMessage());
        siv.setKeySize(64);
        assertEquals(64, siv.buildKeyFormat().keySizeBytes);
        // In this role secondary holds the variant, so clearing it makes template building fail.
        siv.secondary = null;
        assertEquals("Variant is not set", assertThrows(GeneralSecurityException.class, siv::buildKeyTemplate).getMessage());
    }

    @Test
    public void prfSplitsSmallAndLargeInputs() throws Exception {
        byte[] small = new byte[32];
        byte[] large = new byte[32];
        large[0] = 1;
        // The zero key handles short inputs and the key starting with 1 handles long ones.
        // Comparing against each key's own CMAC shows which key answered.
        FirebaseAuthHelper prf = new FirebaseAuthHelper(new com.google.android.gms.internal.firebase_auth_api.PrfAesCmac(new PrfAesCmac(small)), new PrfAesCmacConscrypt(new PrfAesCmac(large)), 0, false);
        // Fixed known-answer value for the empty input under the zero key.
        assertEquals("503deaf0ec13bdbb8e7bc88106e6a0d2", Hex.encode(prf.compute(new byte[0], 16)));
        // 64 bytes still go to the first PRF and 65 bytes go to the second, so the split lies
        // between 64 and 65 bytes.
        assertArrayEquals(new PrfAesCmac(small).compute(new byte[64], 16), prf.compute(new byte[64], 16));
        assertArrayEquals(new PrfAesCmac(large).compute(new byte[65], 16), prf.compute(new byte[65], 16));
        // Requesting 17 output bytes is rejected, since AES-CMAC yields at most one 16-byte block.
        assertThrows(InvalidAlgorithmParameterException.class, () -> prf.compute(new byte[1], 17));
    }

    @Test
    public void primitiveFactoryFindsOrMissesConstructor() throws Exception {
        // Constructors are keyed by key class and primitive class together.
        PrimitiveRegistry registry = new PrimitiveRegistry();
        registry.primitiveConstructorMap.put(new PrimitiveRegistry.PrimitiveConstructorIndex(TestKey.class, w4_2.class), new PrimitiveConstructor(key -> "primitive for " + key.getClass().getSimpleName()));
        KeysetHandle.Entry handle = new KeysetHandle.Entry(new TestKey());
        // PrimitiveWrapper(1) matches the registered pair, and the constructor's output is
        // returned. PrimitiveWrapper(0) asks for another primitive type and gets the registry
        // error naming the key class.
        assertEquals("primitive for TestKey", new FirebaseAuthHelper(registry, new PrimitiveWrapper(1), 0, false).create(handle));
        assertEquals("No PrimitiveConstructor for TestKey with primitive type: v4_2 available, see https://developers.google.com/tink/faq/registration_errors",
                assertThrows(GeneralSecurityException.class, () -> new FirebaseAuthHelper(registry, new PrimitiveWrapper(0), 0, false).create(handle)).getMessage());
    }

    @Test
    public void tokenClaims() throws Exception {
        // payload receives iat and secondary receives exp, both as longs.
        FirebaseAuthHelper token = FirebaseAuthHelper.parseToken("{\"iss\":\"https://securetoken.google.com/demo\",\"aud\":\"demo\",\"sub\":\"uid1\","
                + "\"iat\":1700000000,\"exp\":1700003600,\"is_anonymous\":false}");
        assertEquals(1700000000L, token.payload);
        assertEquals(1700003600L, token.secondary);
        // Missing claims read as 0.
        FirebaseAuthHelper empty = FirebaseAuthHelper.parseToken("{}");
        assertEquals(0L, empty.payload);
        assertEquals(0L, empty.secondary);
        // A numeric string for iat is parsed as a number.
        assertEquals(1700000000L, FirebaseAuthHelper.parseToken("{\"iat\":\"1700000000\"}").payload);
        // Text that is not JSON fails with UnsupportedEncodingException, whose message embeds the
        // JSON error.
        assertEquals("Failed to read JwtToken from JSONObject. org.json.JSONException: Value not of type java.lang.String cannot be converted to JSONObject",
                assertThrows(UnsupportedEncodingException.class, () -> FirebaseAuthHelper.parseToken("not json")).getMessage());
    }

    @Test
    public void buildsUserFromAccount() {
        firebase.AppInstance app = app("auth-user");
        // The first user info comes from the account itself, under the firebase provider id and
        // with no raw user info; provider entries follow in order.
        user.AuthUser built = FirebaseAuthHelper.buildUser(app, account());
        assertSame(app, built.app);
        user.UserInfoRecord own = built.userInfos.get(0);
        assertEquals(Arrays.asList("uid1", "firebase", "a@b.c", "Ann", "https://x/p.png", true, null, "+100"),
                Arrays.asList(own.uid, own.providerId, own.email, own.displayName, own.photoUrl, own.emailVerified, own.rawUserInfo, own.phoneNumber));
        user.UserInfoRecord google = built.userInfos.get(1);
        // The provider entry has no verified flag and keeps its raw JSON.
        assertEquals(Arrays.asList("g-1", "google.com", "a@gmail.com", "Ann G", null, false, "{}"),
                Arrays.asList(google.uid, google.providerId, google.email, google.displayName, google.photoUri, google.emailVerified, google.rawUserInfo));
        // providerIds lists only linked providers, without firebase.
        assertEquals(Arrays.asList("google.com"), built.providerIds);
        assertEquals(2000, built.metadata.lastSignInTimestamp);
        assertEquals(1000, built.metadata.creationTimestamp);
        // Account state, detail and factor list pass through unchanged, and extraEntries starts as
        // an empty list.
        assertEquals(Arrays.asList("state", "detail", Arrays.asList("factor"), new ArrayList<>()),
                Arrays.asList(built.accountState, built.accountDetail, built.factorEntries, built.extraEntries));
    }

    @Test
    public void completesRequests() {
        TaskCompletionSource plain = new TaskCompletionSource();
        // With a null status, the result object becomes the task's result.
        new FirebaseAuthHelper(null, new Op("linkFederatedCredential"), plain, 0).completeWithResult("user", null);
        assertEquals("user", plain.getTask().getResult());

        firebase.AppInstance app = app("auth-mfa");
        Op reauth = new Op("reauthenticateWithCredential");
        reauth.app = app;
        reauth.user = FirebaseAuthHelper.buildUser(app, account());
        reauth.pendingMultiFactor = new PendingMultiFactor();
        credential.PhoneMultiFactorInfo phone = new credential.PhoneMultiFactorInfo("f1", "Phone", 1700000000L, "+15550100");
        credential.TotpMultiFactorInfo totp = new credential.TotpMultiFactorInfo("f2", "App", 1700000000L);
        reauth.pendingMultiFactor.sessionId = "session-1";
        // The factors are given TOTP first. The resolver is expected to split them by type into
        // phone and TOTP lists.
        reauth.pendingMultiFactor.factors = Arrays.asList(totp, phone);
        reauth.pendingMultiFactor.hint = new credential.MultiFactorHint();
        TaskCompletionSource mfa = new TaskCompletionSource();
        // Status 17000 on a request with a pending multi-factor session fails the task with a
        // MultiFactorException instead of giving a result.
        new FirebaseAuthHelper(null, reauth, mfa, 0).completeWithResult(null, new Status(17000, null, null, null));
        credential.MultiFactorException required = (credential.MultiFactorException) failure(mfa.getTask());
        assertEquals("ERROR_MULTI_FACTOR_AUTH_REQUIRED", required.errorCode);
        user.FactorResolver resolver = required.resolver;
        // The phone list appears both on the resolver and in its session, beside the session id
        // and the app's name.
        assertEquals(Arrays.asList(Arrays.asList(phone), Arrays.asList(phone), Arrays.asList(totp), "session-1", "auth-mfa"),
                Arrays.asList(resolver.phoneFactors, resolver.session.phoneFactors, resolver.totpFactors, resolver.session.sessionId, resolver.appName));
        assertSame(reauth.pendingMultiFactor.hint, resolver.hint);
        assertSame(reauth.user, resolver.user);

        Op link = new Op("linkFederatedCredential");
        link.pendingCredential = new Federated();
        link.pendingEmail = "a@b.c";
        TaskCompletionSource conflict = new TaskCompletionSource();
        // Status 17025 with a pending credential and email fails with a
        // CredentialConflictException that carries that credential and uses the email as its hint.
        new FirebaseAuthHelper(null, link, conflict, 0).completeWithResult(null, new Status(17025, null, null, null));
        credential.CredentialConflictException inUse = (credential.CredentialConflictException) failure(conflict.getTask());
        assertEquals("ERROR_CREDENTIAL_ALREADY_IN_USE", inUse.errorCode);
        assertEquals("This credential is already associated with a different user account.", inUse.getMessage());
        assertSame(link.pendingCredential, inUse.credential);
        assertEquals("a@b.c", inUse.hint);

        TaskCompletionSource mapped = new TaskCompletionSource();
        // Status 17015 on the same request yields a plain AppException, even though a pending
        // credential is set.
        new FirebaseAuthHelper(null, link, mapped, 0).completeWithResult(null, new Status(17015, null, null, null));
        Throwable linked = failure(mapped.getTask());
        assertFalse(linked instanceof credential.CredentialConflictException);
        assertEquals("ERROR_PROVIDER_ALREADY_LINKED", ((core.AppException) linked).errorCode);
    }

    @Test
    public void credentialLinkFlow() {
        List<Runnable> queued = new ArrayList<>();
        // execute only queues commands. No request runs until the test calls run, and queued shows
        // what was scheduled, in order.
        runtime.AuthRuntime runtime = new runtime.AuthRuntime(new firebase.AppOptions("1:1:android:1", "demo")) {
            @Override
            public void execute(Runnable command) {
                queued.add(command);
            }
        };
        FirebaseAuthHelper api = FirebaseAuthHelper.forRuntime(runtime);
        firebase.AppInstance app = app("auth-link");
        user.AuthUser owner = FirebaseAuthHelper.buildUser(app, account());
        Calls callback = new Calls();
        // Linking a provider the user already has fails at once, and nothing is queued.
        Throwable already = failure(api.startCredentialFlow(app, owner, new Federated(), null, callback));
        assertEquals("ERROR_PROVIDER_ALREADY_LINKED", ((core.AppException) already).errorCode);
        assertTrue(queued.isEmpty());

        // A password credential becomes LinkEmailPasswordRequest, one with only a link code
        // becomes LinkEmailLinkRequest, and a phone credential becomes LinkPhoneCredentialRequest.
        // They are queued in call order.
        Task task = api.startCredentialFlow(app, owner, new credential.EmailCredential("a@b.c", "pw", ""), "tenant", callback);
        api.startCredentialFlow(app, owner, new credential.EmailCredential("a@b.c", null, "code"), null, callback);
        api.startCredentialFlow(app, owner, new credential.PhoneCredential(), null, callback);
        assertFalse(task.isComplete());
        Class[] expected = {LinkEmailPasswordRequest.class, LinkEmailLinkRequest.class, LinkPhoneCredentialRequest.class};
        for (int i = 0; i < 3; i++) {
            RequestRunner runner = (RequestRunner) queued.get(i);
            assertSame(api, runner.helper);
            assertSame(expected[i], runner.request.getClass());
            // Each request carries the app, the user, and the same recorder as both user callback
            // and error callback.
            assertEquals(Arrays.asList(app, owner, callback, callback),
                    Arrays.asList(runner.request.app, runner.request.user, runner.request.userCallback, runner.request.errorCallback));
        }
        // The Task returned to the caller is the task of the runner's completion source.
        assertSame(task, ((RequestRunner) queued.get(0)).source.getTask());
        // No backend: running the request fails it with the network error.
        queued.get(0).run();
        assertEquals("ERROR_NETWORK_REQUEST_FAILED", ((core.AppException) failure(task)).errorCode);
    }

    /**
     * Local binder that records the transaction code. It reads the parcel in the order the proxies
     * write it: callback binder, int, string, int, string, long.
     */
    static class Service extends Binder {
        int code;
        List<Object> read = new ArrayList<>();
        String descriptor;

        Service(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            // Fails the transaction when the proxy wrote a different interface descriptor.
            data.enforceInterface(descriptor);
            read.addAll(Arrays.asList(data.readStrongBinder(), data.readInt(), data.readString(), data.readInt(), data.readString(), data.readLong()));
            return true;
        }
    }

    @Test
    public void identityCallsOverParcel() {
        identity.IdentityClient client = new identity.IdentityClient();
        // Columns are: helper kind, request, expected callback class, expected transaction code,
        // and the string the request puts in the parcel.
        Object[][] cases = {
            {7, new RevokeAccessRequest("acct"), identity.StatusCallback.class, 3, "acct"},
            {8, new ClearTokenRequest("tok"), identity.StatusCallback.class, 4, "tok"},
            {9, new AuthorizationRequest("srv"), identity.ResultCallback.class, 1, "srv"},
            {10, new signin.SecondaryRequest("srv2"), identity.ResultCallback.class, 3, "srv2"},
            {11, new signin.PrimaryRequest("sess"), identity.ResultCallback.class, 1, "sess"},
        };
        for (Object[] c : cases) {
            int kind = (Integer) c[0];
            // Kinds 7 to 9 go to the authorization service and kinds 10 and 11 to the credential
            // service, each with its own descriptor.
            boolean authorization = kind < 10;
            Service service = new Service(authorization ? identity.AuthorizationServiceProxy.DESCRIPTOR : identity.CredentialServiceProxy.DESCRIPTOR);
            Object connected = authorization ? new identity.AuthorizationServiceClient(new identity.AuthorizationServiceProxy(service))
                    : new identity.CredentialServiceClient(new identity.CredentialServiceProxy(service));
            TaskCompletionSource source = new TaskCompletionSource();
            // A local Binder delivers the transaction to onTransact synchronously, so the service
            // fields are already set when accept returns.
            new FirebaseAuthHelper(kind, c[1], client).accept(connected, source);
            assertEquals(c[3], service.code);
            assertSame(c[2], service.read.get(0).getClass());
            // After the callback binder, each parcel holds 1, the request's string, 1, the
            // auth_api_identity tag and 1L.
            assertEquals(Arrays.asList(1, c[4], 1, "auth_api_identity", 1L), service.read.subList(1, 6));
        }
    }

    /**
     * Wraps the claims as the middle part of a three-part token, encoded as URL-safe Base64
     * without padding or line breaks. The fixed first and last parts carry nothing under test.
     */
    static String jwt(String claims) {
        return "e30." + Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".sig";
    }

    @Test
    public void authCallbacksByKind() {
        Calls calls = new Calls();
        session.TokenRefreshContext refresh = new session.TokenRefreshContext();
        refresh.api = new AuthApiClient();
        // Kind 17 turns a refresh response into a GetTokenResponse passed to onResult.
        FirebaseAuthHelper refreshing = new FirebaseAuthHelper(17, refresh, calls);
        TokenRefreshResponse fresh = new TokenRefreshResponse();
        fresh.idToken = jwt("{\"iat\":1700000000,\"exp\":1700003600}");
        fresh.refreshToken = "refresh";
        refreshing.onResponse(fresh);
        GetTokenResponse token = (GetTokenResponse) calls.got.remove(0);
        // expiresIn is exp minus iat: 1700003600 - 1700000000 = 3600. The access token is the id
        // token itself, and the type is Bearer.
        assertEquals(Arrays.asList("refresh", fresh.idToken, 3600L, "Bearer"), Arrays.asList(token.refreshToken, token.accessToken, token.expiresIn, token.tokenType));
        // An empty refresh token makes the same response a failure with status 17499 and message
        // INTERNAL_SUCCESS_SIGN_OUT.
        fresh.refreshToken = "";
        refreshing.onResponse(fresh);
        // A server error string is mapped to its status code, here 17015.
        refreshing.onError("PROVIDER_ALREADY_LINKED");
        assertEquals(Arrays.asList("17499 INTERNAL_SUCCESS_SIGN_OUT", "17015 PROVIDER_ALREADY_LINKED"), calls.got);
        calls.got.clear();

        FirebaseAuthHelper enrolPhone = new FirebaseAuthHelper(18, calls, new StartPhoneMfaEnrollmentRequest());
        // A phone enrolment delivers only the session info string, while a TOTP enrolment delivers
        // the whole response. An unmapped error string gets status 17499.
        enrolPhone.onResponse(new StartMfaEnrollmentResponse("session-info"));
        StartMfaEnrollmentResponse totp = new StartMfaEnrollmentResponse(null);
        new FirebaseAuthHelper(18, calls, new StartTotpMfaEnrollmentRequest()).onResponse(totp);
        enrolPhone.onError("x");
        assertEquals(Arrays.asList("session-info", totp, "17499 x"), calls.got);
        StartMfaEnrollmentRequest other = new StartMfaEnrollmentRequest() { };
        // A request of neither enrolment type is rejected with IllegalArgumentException.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> new FirebaseAuthHelper(18, calls, other).onResponse(new StartMfaEnrollmentResponse(null))).getMessage()
                .startsWith("startMfaEnrollmentRequest must be an instance of either StartPhoneMfaEnrollmentRequest or StartTotpMfaEnrollmentRequest but was "));
        calls.got.clear();

        SignInContext signIn = new SignInContext();
        signIn.api = new AuthApiClient();
        SignInTokenResponse signedIn = new SignInTokenResponse();
        signedIn.idToken = jwt("{\"iat\":10,\"exp\":70}");
        signedIn.refreshToken = "r2";
        // Kind 19 computes the lifetime the same way for sign-in tokens: 70 - 10 = 60.
        new FirebaseAuthHelper(19, signIn, calls).onResponse(signedIn);
        assertEquals(Long.valueOf(60), ((GetTokenResponse) calls.got.remove(0)).expiresIn);

        // Kind 3 reports success with no value and passes error strings to the error callback
        // unchanged.
        FirebaseAuthHelper plain = new FirebaseAuthHelper(3, calls, calls);
        plain.onResponse(null);
        plain.onError("y");
        assertEquals(Arrays.asList("done", "h y"), calls.got);
    }

    /**
     * Minimal owner that supplies a lifecycle and a ViewModelStore, so forOwner can be called with
     * it.
     */
    static class Owner implements androidx.lifecycle.LifecycleOwner, androidx.lifecycle.ViewModelStoreOwner {
        final androidx.lifecycle.ViewModelStore store = new androidx.lifecycle.ViewModelStore();
        final androidx.lifecycle.LifecycleRegistry lifecycle = new androidx.lifecycle.LifecycleRegistry(this);

        public androidx.lifecycle.Lifecycle getLifecycle() {
            return lifecycle;
        }

        public androidx.lifecycle.ViewModelStore getViewModelStore() {
            return store;
        }
    }

    @Test
    public void loaderDiagnostics() {
        Owner owner = new Owner();
        FirebaseAuthHelper manager = FirebaseAuthHelper.forOwner(owner);
        loader.LoaderStore store = (loader.LoaderStore) manager.secondary;
        // A second lookup for the same owner returns the same store.
        assertSame(store, FirebaseAuthHelper.forOwner(owner).secondary);
        StringWriter out = new StringWriter();
        manager.dumpLoaders("", new PrintWriter(out, true));
        // An empty store prints nothing.
        assertEquals("", out.toString());

        loader.LoaderEntry entry = new loader.LoaderEntry() {
            @Override
            public String toString() {
                return "E";
            }
        };
        entry.loader = new content.Loader() {
            @Override
            public String toString() {
                return "L";
            }
        };
        entry.loader.listener = "cb";
        entry.loader.started = true;
        entry.data = "hi";
        entry.activeCount = 1;
        // Fills the store's key and value arrays directly, so it holds one entry with id 0.
        store.loaders.size = 1;
        store.loaders.keys = new int[] {0};
        store.loaders.values = new Object[] {entry};
        manager.dumpLoaders("", new PrintWriter(out, true));
        String n = System.lineSeparator();
        // Expected layout: a Loaders heading, the entry indented two spaces, its fields four, and
        // the loader's own fields six. The data is printed as a class name with an identity hash.
        assertEquals("Loaders:" + n + "  #0: E" + n + "    mId=0 mArgs=null" + n + "    mLoader=L" + n + "      mId=0 mListener=cb" + n
                + "      mStarted=true mContentChanged=false mProcessingChange=false" + n
                + "    mData=String{" + Integer.toHexString(System.identityHashCode(String.class)) + "}" + n + "    mStarted=true" + n, out.toString());
        // toString names the manager by its identity hash and the owner by class name and hash.
        assertEquals("LoaderManager{" + Integer.toHexString(System.identityHashCode(manager)) + " in Owner{"
                + Integer.toHexString(System.identityHashCode(Owner.class)) + "}}", manager.toString());
    }

    @Test
    public void trackLookupWarnsOnUnmatchedType() {
        media.TrackSampleQueue audio = new media.TrackSampleQueue();
        media.TrackSampleQueue video = new media.TrackSampleQueue();
        // Track types 1 and 2 map by position to the audio and video queues.
        FirebaseAuthHelper tracks = new FirebaseAuthHelper(new int[] {1, 2}, new media.TrackSampleQueue[] {audio, video}, 0, false);
        assertSame(video, tracks.getTrackOutput(2));
        // An unmatched type gets a discarding output, and a warning is logged under
        // BaseMediaChunkOutput.
        assertTrue(tracks.getTrackOutput(3) instanceof extractor.DiscardingTrackOutput);
        ShadowLog.LogItem warning = ShadowLog.getLogsForTag("BaseMediaChunkOutput").get(0);
        assertEquals("Unmatched track of type: 3", warning.msg);
    }

    @Test
    public void eventStoreFactory() {
        scheduling.EventStore schema = new scheduling.EventStore(RuntimeEnvironment.getApplication(), "auth-events.db");
        // Two providers supply the schema helper and the package name, and get() builds a store
        // from them.
        FirebaseAuthHelper factory = new FirebaseAuthHelper((provision.Provider) () -> schema, (provision.Provider) () -> "pkg", 0, false);
        store.EventStore built = (store.EventStore) factory.get();
        assertTrue(built instanceof store.EventStore);
        // The built store uses the default config, and its database opens through the schema
        // helper.
        assertSame(store.StoreConfig.DEFAULT, built.config);
        assertTrue(built.getDatabase().isOpen());
    }

    @Test
    public void removesSourceAndBindsChannel() {
        PendingSourceRegistry registry = new PendingSourceRegistry();
        TaskCompletionSource source = new TaskCompletionSource();
        registry.sources.add(source);
        FirebaseAuthHelper remover = new FirebaseAuthHelper(registry, source);
        // Completing the task removes its source from the registry.
        remover.onComplete(source.getTask());
        assertTrue(registry.sources.isEmpty());

        io.flutter.plugin.common.MethodChannel channel = new io.flutter.plugin.common.MethodChannel(new io.flutter.embedding.engine.MethodChannelRegistry(), "auth");
        // Binding installs a handler on the channel whose owner is this helper.
        FirebaseAuthHelper bound = new FirebaseAuthHelper(new channel.ChannelBinding(), channel);
        assertSame(bound, ((handlers.ChannelHandler) channel.handler).owner);
    }
}
