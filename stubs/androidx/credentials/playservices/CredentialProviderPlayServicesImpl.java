/*
 * Stands in for AndroidX Credentials' Play-services provider: the two clear-credential-state
 * failure lambdas, by their compiled names.
 */
package androidx.credentials.playservices;

import credentialerrors.UnknownCredentialError;
import handlers.ResultCallback;

public final class CredentialProviderPlayServicesImpl {
    private CredentialProviderPlayServicesImpl() {
    }

    public static void $r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(ResultCallback callback, Exception e) {
        callback.onError(new UnknownCredentialError(e.getMessage()));
    }

    public static void $r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(ResultCallback callback, kotlin.jvm.internal.Ref.ObjectRef<?> error) {
        callback.onError(error.element);
    }
}
