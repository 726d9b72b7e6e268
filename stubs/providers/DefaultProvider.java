/*
 * Stand-in for a library provider built from a context and a provider configuration
 * (XChaCha20Poly1305Serializer.create, kinds other than 14 and 15). Nothing reads either.
 */
package providers;

import android.content.Context;

import config.ProviderConfig;

public final class DefaultProvider implements Provider {
    public DefaultProvider(Context context, ProviderConfig config) {
    }
}
