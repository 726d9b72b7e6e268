/*
 * Stand-in for a library provider built from a context and a provider configuration
 * (XChaCha20Poly1305Serializer.create, kind 15). Nothing reads either.
 */
package providers;

import android.content.Context;

import config.ProviderConfig;

public final class AlternateProvider implements Provider {
    public AlternateProvider(Context context, ProviderConfig config) {
    }
}
