/*
 * Bundles many unrelated roles into one class: HPKE identifier lookup and key agreement setup, AES
 * and AES-SIV key-size parameters, token claim parsing, building users from account records,
 * identity service calls over a Parcel, routing auth callbacks, completing tasks with mapped
 * errors, loader diagnostics, media track lookup and a provider factory. The int kind chosen at
 * construction picks the role. The two untyped slots, payload and secondary, hold that role's
 * state, and each method casts them back to the types it expects. A method works only on an
 * instance built by the matching constructor or factory. On any other instance its casts throw
 * ClassCastException, so the caller must pair constructor and method correctly.
 */
package app.firebase.auth;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.ClearTokenRequest;
import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.ApiCallback;
import com.google.android.gms.internal.firebase_auth_api.ApiErrorCallback;
import com.google.android.gms.internal.firebase_auth_api.ApiRequest;
import com.google.android.gms.internal.firebase_auth_api.ApiResponse;
import com.google.android.gms.internal.firebase_auth_api.ApiResponseCallback;
import com.google.android.gms.internal.firebase_auth_api.AuthApiClient;
import com.google.android.gms.internal.firebase_auth_api.AuthErrors;
import com.google.android.gms.internal.firebase_auth_api.CurveTypeSwitchMap;
import com.google.android.gms.internal.firebase_auth_api.GetAccountInfoUser;
import com.google.android.gms.internal.firebase_auth_api.GetTokenResponse;
import com.google.android.gms.internal.firebase_auth_api.HkdfHpkeKdf;
import com.google.android.gms.internal.firebase_auth_api.JwtLifetime;
import com.google.android.gms.internal.firebase_auth_api.KeysetHandle;
import com.google.android.gms.internal.firebase_auth_api.LinkEmailLinkRequest;
import com.google.android.gms.internal.firebase_auth_api.LinkEmailPasswordRequest;
import com.google.android.gms.internal.firebase_auth_api.LinkFederatedCredentialRequest;
import com.google.android.gms.internal.firebase_auth_api.LinkPhoneCredentialRequest;
import com.google.android.gms.internal.firebase_auth_api.PendingMultiFactor;
import com.google.android.gms.internal.firebase_auth_api.PhoneRequestSetup;
import com.google.android.gms.internal.firebase_auth_api.PrfAesCmac;
import com.google.android.gms.internal.firebase_auth_api.PrfAesCmacConscrypt;
import com.google.android.gms.internal.firebase_auth_api.PrimitiveConstructor;
import com.google.android.gms.internal.firebase_auth_api.PrimitiveRegistry;
import com.google.android.gms.internal.firebase_auth_api.PrimitiveWrapper;
import com.google.android.gms.internal.firebase_auth_api.ProviderUserInfo;
import com.google.android.gms.internal.firebase_auth_api.RequestRunner;
import com.google.android.gms.internal.firebase_auth_api.SignInContext;
import com.google.android.gms.internal.firebase_auth_api.SignInTokenResponse;
import com.google.android.gms.internal.firebase_auth_api.StartMfaEnrollmentRequest;
import com.google.android.gms.internal.firebase_auth_api.StartMfaEnrollmentResponse;
import com.google.android.gms.internal.firebase_auth_api.StartPhoneMfaEnrollmentRequest;
import com.google.android.gms.internal.firebase_auth_api.StartTotpMfaEnrollmentRequest;
import com.google.android.gms.internal.firebase_auth_api.TokenRefreshResponse;
import com.google.android.gms.internal.firebase_auth_api.Variant;
import com.google.android.gms.internal.firebase_auth_api.X25519Conscrypt;
import com.google.android.gms.internal.firebase_auth_api.X25519HpkeKem;
import com.google.android.gms.internal.firebase_auth_api.i5_2;
import com.google.android.gms.internal.firebase_auth_api.i6_2;
import com.google.android.gms.internal.firebase_auth_api.jb_2;
import com.google.android.gms.internal.firebase_auth_api.r7_2;
import com.google.android.gms.internal.firebase_auth_api.v4_2;
import com.google.android.gms.internal.firebase_auth_api.w4_2;
import com.google.android.gms.internal.firebase_auth_api.y4;
import com.google.android.gms.internal.firebase_auth_api.z4_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.hybrid.internal.HpkeUtil;
import com.google.crypto.tink.internal.ConscryptUtil;
import com.google.crypto.tink.prf.Prf;
import com.google.crypto.tink.subtle.EllipticCurves.CurveType;
import com.google.firebase.auth.FirebaseAuth;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.ShortBufferException;

import media.TrackSampleQueue;

import org.json.JSONException;
import org.json.JSONObject;

import runtime.AuthRuntime;

import store.EventStore;
import store.StoreConfig;

import user.UserInfoRecord;

import util.BackendErrors;

/**
 * Implements every interface any role needs, so one instance can be passed wherever a given role
 * is expected; only the interface methods matching the instance's kind behave meaningfully.
 */
public final class FirebaseAuthHelper implements AuthBridge, app.window.WindowCallback, di.Factory, com.google.android.gms.common.api.internal.RemoteCall, OnCompleteListener, Prf, PrimitiveWrapper.PrimitiveFactory, ApiResponseCallback {
    // Selects which of the merged roles this instance serves.
    public final int kind;
    /**
     * First state slot, typed per role: for example an HkdfHpkeKdf for kind 28, a curve for kind 27, a
     * boxed key size after setKeySize, a TaskCompletionSource for kind 15, or an int array of
     * track types for getTrackOutput.
     */
    public Object payload;
    /**
     * Second state slot, typed per role: for example the key agreement engine for kind 28, a
     * LoaderStore for kind 4, an Executor for enqueue, or the owning registry for kind 15.
     */
    public Object secondary;

    public static channel.ChannelRegistry sharedInstance;

    /**
     * Builds the kind 28 role: payload keeps the given HkdfHpkeKdf and secondary receives an engine
     * backed by Conscrypt when that provider supports XDH, otherwise the built-in X25519Java engine.
     */
    public FirebaseAuthHelper(HkdfHpkeKdf hkdf) {
        kind = 28;
        payload = hkdf;
        Object engine;
        try {
            Provider provider = ConscryptUtil.providerOrNull();
            if (provider == null) {
                throw new GeneralSecurityException("Conscrypt is not available.");
            }
            // Both lookups are made only for their side effect: getInstance throws
            // NoSuchAlgorithmException, a GeneralSecurityException, when the provider lacks XDH,
            // which sends control to the fallback; the returned objects are discarded.
            KeyFactory.getInstance("XDH", provider);
            KeyAgreement.getInstance("XDH", provider);
            X25519Conscrypt conscryptEngine = new X25519Conscrypt(provider, 0);
            engine = conscryptEngine;
            // Runs inside the try, so a GeneralSecurityException raised here also selects the
            // fallback engine instead of keeping the half-prepared one.
            conscryptEngine.init();
        } catch (GeneralSecurityException e) {
            // Falls back to the built-in implementation when Conscrypt has no XDH support.
            engine = new X25519HpkeKem.X25519Java(7);
        }
        secondary = engine;
    }

    /**
     * Goes through the constructor whose second argument is secondary and third is payload, so the
     * runtime ends up in secondary and the created client in payload, with kind 0.
     */
    public static FirebaseAuthHelper forRuntime(AuthRuntime authRuntime) {
        return new FirebaseAuthHelper(0, authRuntime, ClientFactory.create(authRuntime.getOptions()));
    }

    /**
     * The owner must also be a ViewModelStoreOwner, otherwise the cast throws; its
     * getViewModelStore() result is passed on as the store from which the kind 4 constructor
     * obtains its LoaderStore.
     */
    public static FirebaseAuthHelper forOwner(androidx.lifecycle.LifecycleOwner owner) {
        return new FirebaseAuthHelper(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }

    /**
     * Pairs each NIST curve with the HMAC of matching strength and builds a kind 27 instance, with
     * the curve in payload and the HkdfHpkeKdf in secondary. Example: NIST_P384 maps to case 2, giving
     * "HmacSha384" with NIST_P384 stored in payload, which getHpkeId later reads.
     */
    public static FirebaseAuthHelper forCurve(CurveType curve) throws GeneralSecurityException {
        // The switch goes through a lookup array indexed by the curve's ordinal; any curve without
        // an entry there lands in default and raises GeneralSecurityException.
        switch (CurveTypeSwitchMap.$SwitchMap$com$google$crypto$tink$subtle$EllipticCurves$CurveType[curve.ordinal()]) {
            case 1:
                return new FirebaseAuthHelper(27, new HkdfHpkeKdf(26, "HmacSha256", false), CurveType.NIST_P256);
            case 2:
                return new FirebaseAuthHelper(27, new HkdfHpkeKdf(26, "HmacSha384", false), CurveType.NIST_P384);
            case 3:
                return new FirebaseAuthHelper(27, new HkdfHpkeKdf(26, "HmacSha512", false), CurveType.NIST_P521);
            default:
                throw new GeneralSecurityException("invalid curve type: ".concat(String.valueOf(curve)));
        }
    }

    /**
     * Parses a JSON claim set into a kind 23 instance that keeps only the issued-at and expiry
     * times. optLong returns 0 for a missing claim, so an object without "exp" gives secondary 0
     * rather than an error. Only malformed JSON fails, and it surfaces as
     * UnsupportedEncodingException.
     */
    public static FirebaseAuthHelper parseToken(String json) throws UnsupportedEncodingException {
        try {
            FirebaseAuthHelper token = new FirebaseAuthHelper(23);
            JSONObject object = new JSONObject(json);
            // The string and boolean claims are read but their values are discarded; only the two
            // timestamps below are stored, boxed as Long.
            object.optString("iss");
            object.optString("aud");
            object.optString("sub");
            token.payload = object.optLong("iat");
            token.secondary = object.optLong("exp");
            object.optBoolean("is_anonymous");
            return token;
        } catch (JSONException e) {
            // Logs only when the "JwtToken" tag is enabled at debug level; the exception is thrown
            // either way.
            if (Log.isLoggable("JwtToken", 3)) {
                Log.d("JwtToken", "Failed to read JwtToken from JSONObject. ".concat(String.valueOf(e)));
            }
            throw new UnsupportedEncodingException("Failed to read JwtToken from JSONObject. "
                    .concat(String.valueOf(e)));
        }
    }

    // Builds a user from an account record and its linked providers.
    public static user.AuthUser buildUser(firebase.AppInstance firebaseApp, GetAccountInfoUser account) {
        common.Checks.checkNotNull(firebaseApp);
        common.Checks.checkNotNull(account);
        ArrayList userInfos = new ArrayList<>();
        // The first entry always describes the account itself under the provider id "firebase", so
        // the user's info list is never empty.
        UserInfoRecord primaryInfo = new UserInfoRecord();
        common.Checks.checkNotEmpty("firebase");
        String localId = account.localId;
        common.Checks.checkNotEmpty(localId);
        primaryInfo.uid = localId;
        primaryInfo.providerId = "firebase";
        primaryInfo.email = account.email;
        primaryInfo.displayName = account.displayName;
        Uri photoUri;
        // TextUtils.isEmpty treats null and "" alike, so in either case the photo fields are left
        // unset instead of holding an empty Uri.
        if (!TextUtils.isEmpty(account.photoUrl)) {
            photoUri = Uri.parse(account.photoUrl);
        } else {
            photoUri = null;
        }
        if (photoUri != null) {
            primaryInfo.photoUrl = photoUri.toString();
            primaryInfo.photoUri = photoUri;
        }
        primaryInfo.emailVerified = account.emailVerified;
        primaryInfo.rawUserInfo = null;
        primaryInfo.phoneNumber = account.phoneNumber;
        userInfos.add(primaryInfo);
        // Each linked provider adds one more entry after the primary one, in list order; a null or
        // empty list leaves just the primary entry.
        List providers = account.providerInfo.entries;
        if (providers != null && !providers.isEmpty()) {
            for (int i = 0; i < providers.size(); i++) {
                ProviderUserInfo provider = (ProviderUserInfo) providers.get(i);
                UserInfoRecord providerInfo = new UserInfoRecord();
                common.Checks.checkNotNull(provider);
                providerInfo.uid = provider.uid;
                String providerId = provider.providerId;
                // A provider entry with an empty provider id is rejected here, before it is added
                // to the list.
                common.Checks.checkNotEmpty(providerId);
                providerInfo.providerId = providerId;
                providerInfo.displayName = provider.displayName;
                String photoUrl = provider.photoUrl;
                Uri providerPhotoUri;
                if (!TextUtils.isEmpty(photoUrl)) {
                    providerPhotoUri = Uri.parse(photoUrl);
                } else {
                    providerPhotoUri = null;
                }
                if (providerPhotoUri != null) {
                    providerInfo.photoUrl = providerPhotoUri.toString();
                    providerInfo.photoUri = providerPhotoUri;
                }
                providerInfo.email = provider.email;
                providerInfo.phoneNumber = provider.phoneNumber;
                // Provider entries are always marked unverified here, regardless of the account's
                // own verified flag copied above.
                providerInfo.emailVerified = false;
                providerInfo.rawUserInfo = provider.rawUserInfo;
                userInfos.add(providerInfo);
            }
        }
        user.AuthUser authUser = new user.AuthUser(firebaseApp, userInfos);
        long firstTimestamp = account.lastSignInAt;
        long secondTimestamp = account.createdAt;
        // The metadata receives lastSignInAt before createdAt; keep that argument order if either
        // field changes.
        authUser.metadata = new user.UserMetadata(firstTimestamp, secondTimestamp);
        authUser.accountState = account.accountState;
        authUser.accountDetail = account.accountDetail;
        // The factor entries are passed on as a copy made by ListUtils.copyOf, not as the
        // account's own list.
        authUser.setFactorEntries(util.ListUtils.copyOf(account.mfaInfo));
        List entries = account.extraEntries;
        // A null list becomes an empty ArrayList, so extraEntries is never null after this method.
        authUser.extraEntries = entries == null ? new ArrayList<>() : entries;
        return authUser;
    }

    @Override
    public byte[] compute(byte[] bs, int i) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        if (bs.length <= 64) {
            return ((PrfAesCmac) this.payload).compute(bs, i);
        } else {
            return ((PrfAesCmacConscrypt) this.secondary).compute(bs, i);
        }
    }

    @Override
    public void accept(Object o, Object result) {
        switch (this.kind) {
            case 7: {
                identity.IdentityClient client = (identity.IdentityClient) this.payload;
                TaskCompletionSource source = (TaskCompletionSource) result;
                common.BaseClient serviceClient = (identity.AuthorizationServiceClient) o;
                identity.StatusCallback callback = new identity.StatusCallback(1, client, source);
                identity.ServiceProxy proxy = (identity.AuthorizationServiceProxy) serviceClient.getService();
                RevokeAccessRequest request = (RevokeAccessRequest) this.secondary;
                com.google.android.gms.common.Feature feature = identity.ApiFeatures.current();
                Parcel parcel = proxy.obtainData();
                int marker = identity.ParcelCodec.loaded;
                // The callback binder is written first, then the request, then the API feature;
                // the receiving side reads the Parcel in this same order, so changing it corrupts
                // the call.
                parcel.writeStrongBinder(callback);
                identity.ParcelCodec.write(parcel, request);
                identity.ParcelCodec.write(parcel, feature);
                // Transaction codes differ per kind (3 for revoke, 4 for clear token, 1 for
                // authorization); each must match what the remote service expects for that request
                // type.
                proxy.transact(parcel, 3);
                break;
            }

            case 8: {
                identity.IdentityClient client = (identity.IdentityClient) this.payload;
                TaskCompletionSource source = (TaskCompletionSource) result;
                common.BaseClient serviceClient = (identity.AuthorizationServiceClient) o;
                identity.StatusCallback callback = new identity.StatusCallback(2, client, source);
                identity.ServiceProxy proxy = (identity.AuthorizationServiceProxy) serviceClient.getService();
                ClearTokenRequest request = (ClearTokenRequest) this.secondary;
                com.google.android.gms.common.Feature feature = identity.ApiFeatures.current();
                Parcel parcel = proxy.obtainData();
                int marker = identity.ParcelCodec.loaded;
                parcel.writeStrongBinder(callback);
                identity.ParcelCodec.write(parcel, request);
                identity.ParcelCodec.write(parcel, feature);
                proxy.transact(parcel, 4);
                break;
            }

            case 9: {
                identity.IdentityClient client = (identity.IdentityClient) this.payload;
                TaskCompletionSource source = (TaskCompletionSource) result;
                common.BaseClient serviceClient = (identity.AuthorizationServiceClient) o;
                identity.ResultCallback callback = new identity.ResultCallback(client, source);
                identity.ServiceProxy proxy = (identity.AuthorizationServiceProxy) serviceClient.getService();
                AuthorizationRequest request = (AuthorizationRequest) this.secondary;
                com.google.android.gms.common.Feature feature = identity.ApiFeatures.current();
                Parcel parcel = proxy.obtainData();
                int marker = identity.ParcelCodec.loaded;
                parcel.writeStrongBinder(callback);
                identity.ParcelCodec.write(parcel, request);
                identity.ParcelCodec.write(parcel, feature);
                proxy.transact(parcel, 1);
                break;
            }

            case 10: {
                identity.IdentityClient client = (identity.IdentityClient) this.payload;
                TaskCompletionSource source = (TaskCompletionSource) result;
                common.BaseClient serviceClient = (identity.CredentialServiceClient) o;
                identity.ResultCallback callback = new identity.ResultCallback(client, source, 1);
                identity.ServiceProxy proxy = (identity.CredentialServiceProxy) serviceClient.getService();
                signin.SecondaryRequest request = (signin.SecondaryRequest) this.secondary;
                com.google.android.gms.common.Feature feature = identity.ApiFeatures.current();
                Parcel parcel = proxy.obtainData();
                int marker = identity.ParcelCodec.loaded;
                parcel.writeStrongBinder(callback);
                identity.ParcelCodec.write(parcel, request);
                identity.ParcelCodec.write(parcel, feature);
                // Same code 3 as the revoke call above, but sent through the credential service
                // proxy, so the two do not collide.
                proxy.transact(parcel, 3);
                break;
            }

            default: {
                identity.IdentityClient client = (identity.IdentityClient) this.payload;
                TaskCompletionSource source = (TaskCompletionSource) result;
                common.BaseClient serviceClient = (identity.CredentialServiceClient) o;
                identity.ResultCallback callback = new identity.ResultCallback(client, source, 0);
                identity.ServiceProxy proxy = (identity.CredentialServiceProxy) serviceClient.getService();
                signin.PrimaryRequest request = (signin.PrimaryRequest) this.secondary;
                com.google.android.gms.common.Feature feature = identity.ApiFeatures.current();
                Parcel parcel = proxy.obtainData();
                int marker = identity.ParcelCodec.loaded;
                parcel.writeStrongBinder(callback);
                identity.ParcelCodec.write(parcel, request);
                identity.ParcelCodec.write(parcel, feature);
                proxy.transact(parcel, 1);
                break;
            }
        }
    }

    @Override
    public Object create(KeysetHandle.Entry keyHandle) throws GeneralSecurityException {
        PrimitiveRegistry registry = (PrimitiveRegistry) this.payload;
        PrimitiveWrapper parameters = (PrimitiveWrapper) this.secondary;
        Key key = keyHandle.getKey();
        Class primitiveClass;
        switch (parameters.kind) {
            case 0:
                primitiveClass = v4_2.class;
                break;

            case 1:
                primitiveClass = w4_2.class;
                break;

            case 2:
                primitiveClass = z4_2.class;
                break;

            case 3:
                primitiveClass = y4.class;
                break;

            case 4:
                primitiveClass = jb_2.class;
                break;

            default:
                primitiveClass = i5_2.class;
                break;
        }
        // The lookup key uses the runtime class of the key, so a subclass of a registered key
        // class will not match its parent's entry.
        PrimitiveRegistry.PrimitiveConstructorIndex index = new PrimitiveRegistry.PrimitiveConstructorIndex(key.getClass(), primitiveClass);
        HashMap constructors = registry.primitiveConstructorMap;
        if (!constructors.containsKey(index)) {
            throw new GeneralSecurityException(text.Strings.concat("No PrimitiveConstructor for ", String.valueOf(index), " available, see https://developers.google.com/tink/faq/registration_errors"));
        }
        return ((PrimitiveConstructor) constructors.get(index)).function.constructPrimitive(key);
    }

    public void dumpLoaders(String prefix, PrintWriter writer) {
        // Prints every loader held by secondary's LoaderStore, indented with the given prefix, and
        // prints nothing at all when the store is empty.
        loader.LoaderStore store = (loader.LoaderStore) this.secondary;
        if (store.loaders.size > 0) {
            writer.print(prefix);
            writer.println("Loaders:");
            String innerPrefix = prefix.concat("    ");
            int i = 0;
            // Walks the sparse array by position and returns when the position reaches its size;
            // keys and values are read at the same index, so they stay paired.
            while (true) {
                collection.IntSparseArray entries = store.loaders;
                if (i >= entries.size) {
                    return;
                }
                loader.LoaderEntry entry = (loader.LoaderEntry) entries.values[i];
                writer.print(prefix);
                writer.print("  #");
                writer.print(store.loaders.keys[i]);
                writer.print(": ");
                writer.println(entry.toString());
                writer.print(innerPrefix);
                writer.print("mId=");
                writer.print(0);
                writer.print(" mArgs=");
                // Starts as null and is replaced by the entry's data only when that data differs
                // from the LiveData.NOT_SET sentinel, so an entry still holding it prints as
                // "null".
                Object value = null;
                writer.println((Object) null);
                writer.print(innerPrefix);
                writer.print("mLoader=");
                writer.println(entry.loader);
                content.Loader entryLoader = entry.loader;
                String loaderPrefix = innerPrefix.concat("  ");
                entryLoader.getClass();
                writer.print(loaderPrefix);
                writer.print("mId=");
                writer.print(0);
                writer.print(" mListener=");
                writer.println(entryLoader.listener);
                // Each flag line is printed only when at least one of its flags is true, which
                // keeps the dump short for idle loaders.
                if (entryLoader.started || entryLoader.contentChanged) {
                    writer.print(loaderPrefix);
                    writer.print("mStarted=");
                    writer.print(entryLoader.started);
                    writer.print(" mContentChanged=");
                    writer.print(entryLoader.contentChanged);
                    writer.print(" mProcessingChange=");
                    writer.println(false);
                }
                if (entryLoader.abandoned || entryLoader.reset) {
                    writer.print(loaderPrefix);
                    writer.print("mAbandoned=");
                    writer.print(entryLoader.abandoned);
                    writer.print(" mReset=");
                    writer.println(entryLoader.reset);
                }
                if (entryLoader.task != null) {
                    writer.print(loaderPrefix);
                    writer.print("mTask=");
                    writer.print(entryLoader.task);
                    writer.print(" waiting=");
                    entryLoader.task.getClass();
                    writer.println(false);
                }
                if (entryLoader.cancellingTask != null) {
                    writer.print(loaderPrefix);
                    writer.print("mCancellingTask=");
                    writer.print(entryLoader.cancellingTask);
                    writer.print(" waiting=");
                    entryLoader.cancellingTask.getClass();
                    writer.println(false);
                }
                if (entry.callbacks != null) {
                    writer.print(innerPrefix);
                    writer.print("mCallbacks=");
                    writer.println(entry.callbacks);
                    loader.LoaderObserver observer = entry.callbacks;
                    String observerPrefix = innerPrefix.concat("  ");
                    observer.getClass();
                    writer.print(observerPrefix);
                    writer.print("mDeliveredData=");
                    writer.println(observer.delivered);
                }
                writer.print(innerPrefix);
                writer.print("mData=");
                content.Loader dataLoader = entry.loader;
                Object data = entry.data;
                if (data != androidx.lifecycle.LiveData.NOT_SET) {
                    value = data;
                }
                dataLoader.getClass();
                // Prints the simple class name of the data plus the identity hash of its class,
                // not of the value itself, in the form Name{hex}.
                StringBuilder builder = new StringBuilder(64);
                if (value == null) {
                    builder.append("null");
                } else {
                    Class valueClass = value.getClass();
                    builder.append(valueClass.getSimpleName());
                    builder.append("{");
                    builder.append(Integer.toHexString(System.identityHashCode(valueClass)));
                    builder.append("}");
                }
                writer.println(builder.toString());
                writer.print(innerPrefix);
                writer.print("mStarted=");
                // Reported as started whenever the entry has at least one active observer.
                writer.println(entry.activeCount > 0);
                i++;
            }
        }
    }

    /**
     * Returns the output for a track type by a linear search of payload's int array; secondary's
     * TrackSampleQueue array must be parallel to it. Example: with types {1, 2} a request for 2
     * returns secondary[1]. With duplicate types the first match wins. An unmatched type is logged
     * and answered with a fresh DiscardingTrackOutput, so callers never receive null.
     */
    public extractor.TrackOutput getTrackOutput(int i) {
        int index = 0;
        while (true) {
            int[] trackTypes = (int[]) this.payload;
            if (index >= trackTypes.length) {
                break;
            }
            if (i == trackTypes[index]) {
                return ((TrackSampleQueue[]) this.secondary)[index];
            }
            index++;
        }
        logging.Logger.warn("BaseMediaChunkOutput", "Unmatched track of type: " + i);
        return new extractor.DiscardingTrackOutput();
    }

    /**
     * Requires a key size in payload, normally set by setKeySize, and a Variant in
     * secondary. When either is missing it calls Errors.fail with a message naming the missing
     * value, and returns null only if that call returns.
     */
    public i6_2 buildKeyTemplate() {
        Integer keySize = (Integer) this.payload;
        if (keySize != null) {
            if ((Variant) this.secondary != null) {
                return new i6_2(keySize, (Variant) this.secondary);
            }
            errors.Errors.fail("Variant is not set");
        } else {
            errors.Errors.fail("Key size is not set");
        }
        return null;
    }

    @Override
    public Object get() {
        time.TimeSource timeSource = new time.TimeSource(5);
        app.bridge.codec.CodecSource codecSource = new app.bridge.codec.CodecSource(5);
        Object store = ((provision.Provider) this.payload).get();
        provision.Provider configProvider = (provision.Provider) this.secondary;
        scheduling.EventStore eventStore = (scheduling.EventStore) store;
        StoreConfig config = StoreConfig.DEFAULT;
        return new EventStore(timeSource, codecSource, config, eventStore, configProvider);
    }

    /**
     * Same checks and failure path as buildKeyTemplate, producing an r7_2 from the same key size
     * and variant.
     */
    public r7_2 buildKeyFormat() {
        Integer keySize = (Integer) this.payload;
        if (keySize != null) {
            if ((Variant) this.secondary != null) {
                return new r7_2(keySize, (Variant) this.secondary);
            }
            errors.Errors.fail("Variant is not set");
        } else {
            errors.Errors.fail("Key size is not set");
        }
        return null;
    }

    /**
     * Wraps the request with this helper and a new completion source in a runner, then hands it to
     * the Executor in secondary. The returned task is the source's task; nothing in this method
     * completes it, so it finishes only when the runner sets the source.
     */
    public Task enqueue(ApiRequest request) {
        TaskCompletionSource source = new TaskCompletionSource();
        Executor executor = (Executor) this.secondary;
        RequestRunner runner = new RequestRunner();
        runner.helper = this;
        runner.request = request;
        runner.source = source;
        executor.execute(runner);
        return source.getTask();
    }

    /**
     * Validates and stores a key size in bytes as a boxed Integer in payload, where
     * buildKeyTemplate and buildKeyFormat read it. Kind 24 accepts only 16 or 32. Every other kind
     * accepts only 32, 48 or 64. Example: 24 under kind 24 throws
     * InvalidAlgorithmParameterException and leaves payload unchanged.
     */
    public void setKeySize(int i) throws InvalidAlgorithmParameterException {
        switch (this.kind) {
            case 24:
                if (i != 16 && i != 32) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", new Object[] {Integer.valueOf(i)}));
                }
                this.payload = i;
                return;
            default:
                if (i != 32 && i != 48 && i != 64) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported", new Object[] {Integer.valueOf(i)}));
                }
                this.payload = i;
                return;
        }
    }

    /**
     * Starts a flow that applies a credential to an existing user, choosing the request type by
     * credential class, and returns the task from enqueue. All four arguments are checked for null
     * first.
     */
    public Task startCredentialFlow(firebase.AppInstance firebaseApp, user.AuthUser authUser, credential.Credential authCredential, String s, user.UserCallback callback) {
        common.Checks.checkNotNull(firebaseApp);
        common.Checks.checkNotNull(authCredential);
        common.Checks.checkNotNull(authUser);
        common.Checks.checkNotNull(callback);
        List providerIds = authUser.providerIds;
        // A credential whose provider the user already has fails at once with a task holding the
        // exception mapped from status 17015; nothing is enqueued.
        if (providerIds != null && providerIds.contains(authCredential.getProvider())) {
            return Tasks.forException(AuthErrors.toException(new Status(17015, null, null, null)));
        }
        if (authCredential instanceof credential.EmailCredential) {
            credential.EmailCredential emailCredential = (credential.EmailCredential) authCredential;
            // An email credential without a link code becomes a LinkEmailPasswordRequest that also
            // carries s; one with a link code becomes a LinkEmailLinkRequest, which does not
            // take s.
            if (TextUtils.isEmpty(emailCredential.linkCode)) {
                ApiRequest request = new LinkEmailPasswordRequest(emailCredential, s);
                // Every request type gets the same four fields: the app, the user, and the
                // callback stored twice, the second time cast to UserErrorCallback, so the
                // callback must implement both types.
                request.app = firebaseApp;
                request.user = authUser;
                request.userCallback = callback;
                request.errorCallback = (user.UserErrorCallback) callback;
                return enqueue(request);
            }
            ApiRequest request = new LinkEmailLinkRequest(emailCredential);
            request.app = firebaseApp;
            request.user = authUser;
            request.userCallback = callback;
            request.errorCallback = (user.UserErrorCallback) callback;
            return enqueue(request);
        }
        if (authCredential instanceof credential.PhoneCredential) {
            credential.PhoneCredential phoneCredential = (credential.PhoneCredential) authCredential;
            // PhoneRequestSetup.prepare() runs before the phone request is built; keep it ahead of
            // the construction.
            PhoneRequestSetup.prepare();
            ApiRequest request = new LinkPhoneCredentialRequest(phoneCredential, 0);
            request.app = firebaseApp;
            request.user = authUser;
            request.userCallback = callback;
            request.errorCallback = (user.UserErrorCallback) callback;
            return enqueue(request);
        }
        // Any other credential type falls through to the general LinkFederatedCredentialRequest.
        ApiRequest request = new LinkFederatedCredentialRequest(authCredential);
        request.app = firebaseApp;
        request.user = authUser;
        request.userCallback = callback;
        request.errorCallback = (user.UserErrorCallback) callback;
        return enqueue(request);
    }

    @Override
    public void onResponse(ApiResponse result) {
        switch (this.kind) {
            case 17: {
                ApiCallback callback = (ApiCallback) this.payload;
                TokenRefreshResponse refreshResponse = (TokenRefreshResponse) result;
                // Both response fields must be non-empty; if either is missing the callback gets
                // the status built from "INTERNAL_SUCCESS_SIGN_OUT" instead of a token.
                if (!TextUtils.isEmpty(refreshResponse.idToken)) {
                    if (!TextUtils.isEmpty(refreshResponse.refreshToken)) {
                        // The token's expiry is derived from idToken by JwtLifetime, and
                        // refreshToken comes first in the GetTokenResponse constructor.
                        long expiresIn = JwtLifetime.seconds(refreshResponse.idToken);
                        GetTokenResponse token = new GetTokenResponse(refreshResponse.refreshToken, refreshResponse.idToken, Long.valueOf(expiresIn), "Bearer");
                        ((AuthApiClient) ((session.TokenRefreshContext) this.secondary).api).lookupAccount(token, null, null, Boolean.FALSE, null, callback, this);
                        return;
                    }
                }
                callback.onFailure(BackendErrors.toStatus("INTERNAL_SUCCESS_SIGN_OUT"));
                return;
            }

            case 18: {
                ApiCallback callback = (ApiCallback) this.secondary;
                StartMfaEnrollmentResponse enrollmentResponse = (StartMfaEnrollmentResponse) result;
                StartMfaEnrollmentRequest enrollmentRequest = (StartMfaEnrollmentRequest) this.payload;
                // The original request in payload decides how the response is delivered: a phone
                // request yields only the phone session info, a TOTP request the whole
                // response; any other type is reported through Failures.raise.
                if (enrollmentRequest instanceof StartPhoneMfaEnrollmentRequest) {
                    callback.onResult(enrollmentResponse.phoneSessionInfo());
                    break;
                } else if (enrollmentRequest instanceof StartTotpMfaEnrollmentRequest) {
                    callback.onMfaEnrollmentStarted(enrollmentResponse);
                    break;
                } else {
                    report.Failures.raise(text.Strings.concat("startMfaEnrollmentRequest must be an instance of either StartPhoneMfaEnrollmentRequest or StartTotpMfaEnrollmentRequest but was ", enrollmentRequest.getClass().getName(), "."));
                    return;
                }
            }

            case 19: {
                SignInTokenResponse tokenResponse = (SignInTokenResponse) result;
                // Same conversion as kind 17, but without the check for empty fields, and the
                // target object is reached through SignInContext.api, not a TokenRefreshContext.
                long expiresIn = JwtLifetime.seconds(tokenResponse.idToken);
                GetTokenResponse token = new GetTokenResponse(tokenResponse.refreshToken, tokenResponse.idToken, Long.valueOf(expiresIn), "Bearer");
                ((AuthApiClient) ((SignInContext) this.secondary).api).lookupAccount(token, null, null, Boolean.FALSE, null, (ApiCallback) this.payload, this);
                break;
            }

            default: {
                Void unused = (Void) (Object) result;
                ((ApiCallback) this.payload).onSuccess();
                break;
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        ((com.google.android.gms.common.api.internal.PendingSourceRegistry) this.secondary).sources.remove((TaskCompletionSource) this.payload);
    }

    /**
     * Completes secondary's source for the request in payload. A null status means success, and o
     * becomes the result. Otherwise the error is chosen in a fixed order: a pending multi-factor
     * state in request.pendingMultiFactor comes first, then a pending credential in
     * request.pendingCredential, then plain mapping
     * of the status. Keep that order, because pendingMultiFactor wins whenever both are set.
     */
    public void completeWithResult(Object o, Status status) {
        ApiRequest request = (ApiRequest) this.payload;
        TaskCompletionSource source = (TaskCompletionSource) this.secondary;
        common.Checks.checkPresent(source, "completion source cannot be null");
        if (status != null) {
            if (request.pendingMultiFactor != null) {
                FirebaseAuth instance = FirebaseAuth.getInstance(request.app);
                PendingMultiFactor pending = request.pendingMultiFactor;
                // Only the two reauthenticate operations pass the request's user to the resolver;
                // for every other operation the resolver receives null.
                user.AuthUser reauthUser = "reauthenticateWithCredential".equals(request.name()) || "reauthenticateWithCredentialWithData".equals(request.name()) ? request.user : null;
                SparseArray errorTable = AuthErrors.TABLE;
                instance.getClass();
                pending.getClass();
                // The exception's code and message come from the table entry for 17078, whatever
                // the incoming status code was.
                Pair pair = (Pair) AuthErrors.TABLE.get(17078);
                String first = (String) pair.first;
                String second = (String) pair.second;
                List factorEntries = (List) pending.factors;
                ArrayList allFactors = util.ListUtils.copyOf(factorEntries);
                ArrayList phoneFactors = new ArrayList();
                int size = allFactors.size();
                int index = 0;
                // Each pass makes its own copy of the pending factor list. The first keeps only
                // phone factors, the second only TOTP factors, and the third sorts every factor
                // into a group with both lists.
                while (index < size) {
                    Object item = allFactors.get(index);
                    index++;
                    credential.MultiFactorInfo factor = (credential.MultiFactorInfo) item;
                    if (factor instanceof credential.PhoneMultiFactorInfo) {
                        phoneFactors.add((credential.PhoneMultiFactorInfo) factor);
                    }
                }
                ArrayList factorsForTotp = util.ListUtils.copyOf(factorEntries);
                ArrayList totpFactors = new ArrayList();
                int totpSize = factorsForTotp.size();
                int totpIndex = 0;
                while (totpIndex < totpSize) {
                    Object item = factorsForTotp.get(totpIndex);
                    totpIndex++;
                    credential.MultiFactorInfo factor = (credential.MultiFactorInfo) item;
                    if (factor instanceof credential.TotpMultiFactorInfo) {
                        totpFactors.add((credential.TotpMultiFactorInfo) factor);
                    }
                }
                ArrayList factorsForGroup = util.ListUtils.copyOf(factorEntries);
                String sessionId = (String) pending.sessionId;
                common.Checks.checkNotEmpty(sessionId);
                user.FactorGroup factorGroup = new user.FactorGroup();
                factorGroup.phoneFactors = new ArrayList();
                factorGroup.totpFactors = new ArrayList();
                int groupSize = factorsForGroup.size();
                int groupIndex = 0;
                while (groupIndex < groupSize) {
                    Object item = factorsForGroup.get(groupIndex);
                    groupIndex++;
                    credential.MultiFactorInfo factor = (credential.MultiFactorInfo) item;
                    if (factor instanceof credential.PhoneMultiFactorInfo) {
                        factorGroup.phoneFactors.add((credential.PhoneMultiFactorInfo) factor);
                    } else {
                        // A factor that is neither phone nor TOTP is reported through
                        // Failures.raise, and the method returns without completing the source.
                        if (!(factor instanceof credential.TotpMultiFactorInfo)) {
                            report.Failures.raise("MultiFactorInfo must be either PhoneMultiFactorInfo or TotpMultiFactorInfo. The factorId of this MultiFactorInfo: ".concat(factor.getFactorId()));
                            return;
                        }
                        factorGroup.totpFactors.add((credential.TotpMultiFactorInfo) factor);
                    }
                }
                // The session id set here was checked as non-empty above, before the grouping
                // loop.
                factorGroup.sessionId = sessionId;
                firebase.AppInstance firebaseApp = instance.app;
                // checkActive runs before the app name is read, so an app in an inactive state is
                // caught before the resolver is built.
                firebaseApp.checkActive();
                String appName = firebaseApp.name;
                credential.MultiFactorHint factorHint = (credential.MultiFactorHint) pending.hint;
                user.FactorResolver resolver = new user.FactorResolver(phoneFactors, factorGroup, appName, factorHint, reauthUser, totpFactors);
                credential.MultiFactorException exception = new credential.MultiFactorException(first, second);
                exception.resolver = resolver;
                source.setException(exception);
                return;
            }
            credential.Credential pendingCredential = request.pendingCredential;
            if (pendingCredential != null) {
                String detail = request.pendingEmail;
                SparseArray errorTable = AuthErrors.TABLE;
                int code = status.statusCode;
                core.AppException exception;
                // Only codes 17012, 17007 and 17025 become a CredentialConflictException that
                // carries the pending credential and pendingEmail as its hint; every other code is
                // mapped as usual.
                if (code != 17012 && code != 17007 && code != 17025) {
                    exception = AuthErrors.toException(status);
                } else {
                    Pair pair = (Pair) AuthErrors.TABLE.get(code);
                    // When the table has no entry for the code, the message falls back to "An
                    // internal error has occurred." before withStatusMessage adds the status.
                    String message = AuthErrors.withStatusMessage(pair != null ? (String) pair.second : "An internal error has occurred.", status);
                    String errorCode = AuthErrors.errorCode(code);
                    credential.CredentialConflictException conflict = new credential.CredentialConflictException(errorCode, message);
                    conflict.credential = pendingCredential;
                    conflict.hint = detail;
                    exception = conflict;
                }
                source.setException(exception);
                return;
            }
            source.setException(AuthErrors.toException(status));
        } else {
            source.setResult(o);
        }
    }

    /**
     * Returns an HPKE identifier from Tink's HpkeUtil constants. Kind 27 looks up a KEM id from
     * the curve in payload: P256, P384 and P521 give the P256, P384 and P521 KEM ids. Other kinds
     * read the HMAC name from payload's HkdfHpkeKdf, turn it into a KDF id, and then into a KEM id.
     */
    public byte[] getHpkeId() {
        int mode = this.kind;
        // Starts at 2 so that "HmacSha512", whose case sets nothing, keeps index 2; any unknown
        // name sets -1 and takes the failing default.
        int kdfIndex = 2;
        byte[] id = null;
        byte[] kdfId;
        switch (mode) {
            case 27:
                switch (CurveTypeSwitchMap.$SwitchMap$com$google$crypto$tink$subtle$EllipticCurves$CurveType[((CurveType) this.payload).ordinal()]) {
                    case 1:
                        id = HpkeUtil.P256_HKDF_SHA256_KEM_ID;
                        break;

                    case 2:
                        id = HpkeUtil.P384_HKDF_SHA384_KEM_ID;
                        break;

                    case 3:
                        id = HpkeUtil.P521_HKDF_SHA512_KEM_ID;
                        break;

                    default:
                        errors.Errors.fail("Could not determine HPKE KEM ID");
                }

                return id;

            default:
                String hmacName = ((HkdfHpkeKdf) this.payload).macAlgorithm;
                switch (hmacName) {
                    case "HmacSha256":
                        kdfIndex = 0;
                        break;

                    case "HmacSha384":
                        kdfIndex = 1;
                        break;

                    case "HmacSha512":
                        break;

                    default:
                        kdfIndex = -1;
                }

                // Example: "HmacSha384" gives index 1 and the HKDF-SHA384 KDF id, not HKDF-SHA256, so the KEM
                // lookup below calls Errors.fail and id stays null.
                switch (kdfIndex) {
                    case 0:
                        kdfId = HpkeUtil.HKDF_SHA256_KDF_ID;
                        break;

                    case 1:
                        kdfId = HpkeUtil.HKDF_SHA384_KDF_ID;
                        break;

                    case 2:
                        kdfId = HpkeUtil.HKDF_SHA512_KDF_ID;
                        break;

                    default:
                        errors.Errors.fail("Could not determine HPKE KDF ID");
                        return id;
                }

                // Only the HmacSha256 KDF maps to a KEM ID here.
                if (Arrays.equals(kdfId, HpkeUtil.HKDF_SHA256_KDF_ID)) {
                    id = HpkeUtil.X25519_HKDF_SHA256_KEM_ID;
                } else {
                    errors.Errors.fail("Could not determine HPKE KEM ID");
                }

        }
        return id;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                StringBuilder builder = new StringBuilder(128);
                builder.append("LoaderManager{");
                builder.append(Integer.toHexString(System.identityHashCode(this)));
                builder.append(" in ");
                Class ownerClass = ((androidx.lifecycle.LifecycleOwner) this.payload).getClass();
                builder.append(ownerClass.getSimpleName());
                builder.append("{");
                builder.append(Integer.toHexString(System.identityHashCode(ownerClass)));
                builder.append("}}");
                return builder.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void onError(String s) {
        switch (this.kind) {
            case 17:
                Status status = BackendErrors.toStatus(s);
                ((ApiCallback) this.payload).onFailure(status);
                break;

            case 18:
                status = BackendErrors.toStatus(s);
                ((ApiCallback) this.secondary).onFailure(status);
                break;

            case 19:
                status = BackendErrors.toStatus(s);
                ((ApiCallback) this.payload).onFailure(status);
                break;

            default:
                ((ApiErrorCallback) this.secondary).onError(s);
        }
    }

    /**
     * The argument order differs from the two constructors below: the second argument goes to
     * secondary and the third to payload.
     */
    public FirebaseAuthHelper(int kind, Object secondaryValue, Object payloadValue) {
        this.kind = kind;
        secondary = secondaryValue;
        payload = payloadValue;
    }

    /**
     * Stores payload first and secondary second; only these two values and kind are kept.
     */
    public FirebaseAuthHelper(Object payloadValue, Object secondaryValue, int kind, boolean flag) {
        this.kind = kind;
        payload = payloadValue;
        secondary = secondaryValue;
    }

    /**
     * The first argument is not stored; the second and third fill payload and secondary in that
     * order.
     */
    public FirebaseAuthHelper(Object unused, Object payloadValue, Object secondaryValue, int kind) {
        this.kind = kind;
        payload = payloadValue;
        secondary = secondaryValue;
    }

    /**
     * Kind 15, for onComplete: the source to remove goes in payload and the registry in secondary.
     * requireNonNull makes a null registry fail here instead of later inside onComplete.
     */
    public FirebaseAuthHelper(com.google.android.gms.common.api.internal.PendingSourceRegistry registry, TaskCompletionSource source) {
        kind = 15;
        payload = source;
        Objects.requireNonNull(registry);
        secondary = registry;
    }

    /**
     * Kind 13: the name goes to secondary and the callback to payload; the options argument is not
     * stored.
     */
    public FirebaseAuthHelper(String name, work.TaskCallback callback, com.google.android.gms.common.api.Api.ApiOptions options) {
        kind = 13;
        secondary = name;
        payload = callback;
    }

    /**
     * Leaves both slots null; used by parseToken with kind 23, where the slots are filled after
     * construction.
     */
    public FirebaseAuthHelper(int kind) {
        this.kind = kind;
    }

    public FirebaseAuthHelper(channel.ChannelBinding binding, io.flutter.plugin.common.MethodChannel methodChannel) {
        kind = 2;
        payload = binding;
        secondary = methodChannel;
        // Installs a handler that refers back to this instance, so calls arriving on the method
        // channel reach this helper, which keeps the binding in payload and the channel in
        // secondary.
        methodChannel.handler = new handlers.ChannelHandler(this, 2);
    }

    public FirebaseAuthHelper(Context context, String storageName) {
        kind = 12;
        // Opens a preferences file specific to storageName for payload and the shared base file
        // for secondary; mode 0 is Context.MODE_PRIVATE.
        payload = context.getSharedPreferences("FlutterSecureStorageConfiguration:" + storageName, 0);
        secondary = context.getSharedPreferences("FlutterSecureStorageConfiguration", 0);
    }

    public FirebaseAuthHelper(app.window.WindowSource source) {
        kind = 1;
        // Kind 1 keeps the window source in payload and a newly created SizedCache in secondary.
        cache.SizedCache cacheEntries = new cache.SizedCache(6);
        payload = source;
        secondary = cacheEntries;
    }

    public FirebaseAuthHelper(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.ViewModelStore viewModelStore) {
        kind = 4;
        payload = owner;
        // Kind 4: asks the provider built over the given store for a LoaderStore, using
        // LoaderStore.FACTORY when one has to be created.
        androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(viewModelStore, loader.LoaderStore.FACTORY);
        String canonicalName = loader.LoaderStore.class.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no key can be formed for them and
        // construction is refused.
        if (canonicalName == null) {
            report.Failures.raise("Local and anonymous classes can not be ViewModels");
            // Reached only if Failures.raise returns; throwing null then raises a
            // NullPointerException, so the constructor still cannot finish.
            throw null;
        }
        // The store is looked up under the default-key prefix followed by the class's canonical
        // name, the key that dumpLoaders and toString rely on through secondary.
        secondary = (loader.LoaderStore) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), loader.LoaderStore.class);
    }
}
